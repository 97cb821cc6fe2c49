package g6;

/** Stand-in for Firebase's component: the factory that makes it. */
public final class c_2 {
    public final f_2 e;

    public c_2(f_2 factory) {
        this.e = factory;
    }
}
