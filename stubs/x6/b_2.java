package x6;

import java.util.Set;

/** Stand-in for Firebase's user agent publisher: the library versions and the global registrar. */
public final class b_2 {
    public final Set a;
    public final c_2 b;

    public b_2(Set versions, c_2 registrar) {
        this.a = versions;
        this.b = registrar;
    }
}
