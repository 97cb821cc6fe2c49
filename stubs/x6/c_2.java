package x6;

/** Stand-in for Firebase's global library version registrar; the shared instance is b. */
public final class c_2 {
    public static volatile c_2 b;

    public c_2(int unused) {
    }
}
