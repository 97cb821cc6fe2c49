package m6;

/** Stand-in for Firebase's event publisher. */
public interface c_2 {
}
