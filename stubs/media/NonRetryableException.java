package media;

import java.io.IOException;

/** Stand-in for the media library's load error that no retry can mend. */
public class NonRetryableException extends IOException {
    public NonRetryableException(String message) {
        super(message);
    }
}
