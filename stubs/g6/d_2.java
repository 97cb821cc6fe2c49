package g6;

/** Stand-in for Firebase's component container. */
public interface d_2 {
}
