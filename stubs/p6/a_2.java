package p6;

/** Stand-in for Firebase's provider: gives an instance on request. */
public interface a_2 {
    Object get();
}
