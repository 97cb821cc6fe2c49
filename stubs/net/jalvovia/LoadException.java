package net.jalvovia;

import java.io.IOException;

/** Stand-in for the media library's data source exception: an IOException with an error code. */
public class LoadException extends IOException {
    public final int errorCode;

    public LoadException(int errorCode) {
        this.errorCode = errorCode;
    }

    public LoadException(IOException cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public LoadException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public LoadException(String message, IOException cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
