package g6;

/** Stand-in for Firebase's component factory: makes a component from a container. */
public interface f_2 {
    Object a(d_2 container);
}
