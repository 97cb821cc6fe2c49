package util;

/** Stand-in for the media library's null-safe equality. */
public final class Equality {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
