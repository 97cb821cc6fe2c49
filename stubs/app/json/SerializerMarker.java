package app.json;

/** Stand-in for the compiler's synthetic constructor marker; never made, callers pass null. */
public final class SerializerMarker {
    private SerializerMarker() {
    }
}
