package x6;

/** Stand-in for Firebase's library version entry. */
public final class d_2 {
}
