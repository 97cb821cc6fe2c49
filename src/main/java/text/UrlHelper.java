package text;

/**
 * Builds a URL from a base, an id and the part after it.
 */
public final class UrlHelper {
    public static String build(StringBuilder base, int id, String suffix) {
        return base.append(id).append(suffix).toString();
    }
}
