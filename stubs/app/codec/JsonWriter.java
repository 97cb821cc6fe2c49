package app.codec;

import java.io.IOException;

/** Stand-in for the JSON encoder's value writer: takes one value as text. */
public interface JsonWriter {
    void write(String value) throws IOException;
}
