package app.codec;

/** Stand-in for the JSON encoder's field descriptor that a value is written under. */
public interface DataWriter {
}
