package net.jalvovia;

import java.io.IOException;

/** Stand-in for the media library's load error info: the error and how many errors so far. */
public final class LoadErrorInfo {
    public final IOException exception;
    public final int errorCount;

    public LoadErrorInfo(IOException exception, int errorCount) {
        this.exception = exception;
        this.errorCount = errorCount;
    }
}
