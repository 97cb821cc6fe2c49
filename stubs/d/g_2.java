package d;

/** Stand-in for the services library's preconditions: a string must not be null or empty. */
public final class g_2 {
    public static String e(String string, Object errorMessage) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }
}
