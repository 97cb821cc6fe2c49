package app.config;

import app.codec.JsonSerializer;

/** Stand-in for the JSON encoder's configuration T, where a serializer is registered per class. */
public interface TypeAdapterConfig<T> {
    TypeAdapterConfig<T> registerTypeAdapter(Class<?> cls, JsonSerializer<?> serializer);
}
