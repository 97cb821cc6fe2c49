/*
 * Passes the string unchanged to the writer's write method.
 */
package app.json;

import app.codec.JsonDeserializer;
import app.codec.JsonWriter;

import java.io.IOException;

/** Stand-in for the JSON encoder's built-in String encoder. */
public final class StringSerializer implements JsonDeserializer<String> {
    public static final StringSerializer INSTANCE = new StringSerializer();

    @Override
    public void encode(String obj, Object writer) throws IOException {
        ((JsonWriter) writer).write(obj);
    }
}
