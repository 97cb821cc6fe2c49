/*
 * Checks the error codes HttpDataException takes from an IOException and the single remap of 2000.
 */
package net.jalvovia;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import org.junit.Test;

public class HttpDataExceptionTest {
    private static HttpDataException from(IOException e, int type) {
        return HttpDataException.fromIoException(e, null, type);
    }

    @Test
    public void checksTimeoutThenInterruptedThenCleartext() {
        // A SocketTimeoutException is also an InterruptedIOException, so the timeout check must
        // come first to give 2002 rather than 1004.
        assertEquals(2002, from(new SocketTimeoutException(), 1).errorCode);
        assertEquals(1004, from(new InterruptedIOException(), 1).errorCode);
        // The cleartext case is recognised from the message text and gets its own subclass and
        // code.
        HttpDataException cleartext = from(new IOException("Cleartext HTTP traffic to x NOT permitted"), 2);
        assertTrue(cleartext instanceof CleartextNotPermittedException);
        assertEquals(2007, cleartext.errorCode);
        assertEquals(2001, from(new IOException(), 2).errorCode);
    }

    @Test
    public void remapsOnly2000WithReason1() {
        assertEquals(2001, HttpDataException.remapErrorCode(2000, 1));
        // Only 2000 paired with 1 changes; with 2 it stays, and the constructor applies the same
        // remap.
        assertEquals(2000, HttpDataException.remapErrorCode(2000, 2));
        assertEquals(2001, new HttpDataException("m", null, 2000, 1).errorCode);
        assertEquals(2004, new InvalidResponseCodeException(404, "", null, null, null, null).errorCode);
        assertEquals(2003, new InvalidContentTypeException("text/x", null).errorCode);
    }
}
