package app.codec;

/** Stand-in for the JSON encoder's object encoder for values of type T. */
public interface JsonSerializer<T> {
}
