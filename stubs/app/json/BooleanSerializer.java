/*
 * Writes the Boolean's text form to the writer, null as "null".
 */
package app.json;

import app.codec.JsonDeserializer;
import app.codec.JsonWriter;

import java.io.IOException;

/** Stand-in for the JSON encoder's built-in Boolean encoder. */
public final class BooleanSerializer implements JsonDeserializer<Boolean> {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();

    @Override
    public void encode(Boolean obj, Object writer) throws IOException {
        ((JsonWriter) writer).write(String.valueOf(obj));
    }
}
