package app.codec;

import java.io.IOException;

/** Stand-in for the JSON encoder's value encoder: writes one value of type T to a writer. */
public interface JsonDeserializer<T> {
    void encode(T obj, Object writer) throws IOException;
}
