package app.error;

/**
 * A failed request: no reply, a reply that is not JSON, or an HTTP error status.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
