package util;

import java.util.Locale;

/** Stand-in for the media library's locale-independent string helpers. */
public final class Strings {
    public static String toLowerCase(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }
}
