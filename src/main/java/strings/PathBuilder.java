package strings;

/**
 * Joins a base address and a path, to be completed by the caller.
 */
public final class PathBuilder {
    public static StringBuilder join(String base, String path) {
        return new StringBuilder(base).append(path);
    }
}
