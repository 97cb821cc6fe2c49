package net.jalvovia;

import java.io.IOException;

/** Stand-in for the media library's loader: only its failure type. */
public final class Loader {
    /** A failure of the loader itself rather than of the data read. */
    public static final class HttpFailure extends IOException {
    }
}
