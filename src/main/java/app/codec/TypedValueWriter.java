/*
 * Declares writers that put an object, int or long to a DataWriter, each returning a writer.
 */
package app.codec;

import java.io.IOException;

public interface TypedValueWriter {
    TypedValueWriter writeObject(DataWriter writer, Object object) throws IOException;
    TypedValueWriter writeInt(DataWriter writer, int integer) throws IOException;
    TypedValueWriter writeLong(DataWriter writer, long longWord) throws IOException;
}
