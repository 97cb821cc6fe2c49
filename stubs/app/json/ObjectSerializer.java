package app.json;

import app.codec.JsonSerializer;

/** Stand-in for the JSON encoder's default serializer, for classes with no serializer of their own. */
public final class ObjectSerializer implements JsonSerializer<Object> {
    public static final ObjectSerializer INSTANCE = new ObjectSerializer();
}
