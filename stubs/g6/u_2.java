package g6;

import java.util.Set;

/** Stand-in for Firebase's restricted component container: one component's view of the runtime. */
public final class u_2 implements d_2 {
    public final c_2 a;
    public final i_2 b;

    public u_2(c_2 component, i_2 runtime) {
        this.a = component;
        this.b = runtime;
    }

    public Set<Object> c(Class<?> type) {
        return b.c(type);
    }
}
