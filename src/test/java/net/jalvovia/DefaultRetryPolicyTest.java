/*
 * Checks which HTTP statuses DefaultRetryPolicy turns into a fallback, which of two fallback types
 * it prefers, and the retry delay for each error count.
 */
package net.jalvovia;

import static org.junit.Assert.*;

import java.io.FileNotFoundException;
import java.io.IOException;
import media.NonRetryableException;
import org.junit.Test;

public class DefaultRetryPolicyTest {
    private final DefaultRetryPolicy policy = new DefaultRetryPolicy();

    private static LoadErrorInfo status(int code) {
        return new LoadErrorInfo(new InvalidResponseCodeException(code, "", null, null, null, null), 1);
    }

    private long delay(IOException e, int count) {
        return policy.getRetryDelayMsec(new LoadErrorInfo(e, count));
    }

    @Test
    public void fallsBackOnSixCodesTrackBeforeLocation() {
        // Each of these six codes gives type 1 when every type is accepted.
        for (int code : new int[] {403, 404, 410, 416, 500, 503}) {
            assertEquals(1, policy.onLoadError(type -> true, status(code)).type);
        }
        assertEquals(300000, policy.onLoadError(type -> true, status(404)).delayMs);
        // With type 1 refused, 404 falls back to type 2 with a 60000 ms delay instead of 300000.
        RetryAction location = policy.onLoadError(type -> type == 2, status(404));
        assertEquals(2, location.type);
        assertEquals(60000, location.delayMs);
        assertNull(policy.onLoadError(type -> false, status(404)));
        // 502 is not one of the six, and an error with no status gives no fallback either.
        assertNull(policy.onLoadError(type -> true, status(502)));
        assertNull(policy.onLoadError(type -> true, new LoadErrorInfo(new IOException(), 1)));
    }

    @Test
    public void delayGrowsToFiveSecondsUnlessUnrecoverable() {
        IOException io = new IOException();
        assertEquals(0, delay(io, 1));
        // The delays grow 1000 ms per retry after the first, up to a cap: count 3 gives 2000, and
        // count 7 would give 6000 but stops at 5000.
        assertEquals(2000, delay(io, 3));
        assertEquals(5000, delay(io, 7));
        for (IOException e : new IOException[] {new NonRetryableException("x"), new FileNotFoundException(),
                new CleartextNotPermittedException(null, null), new Loader.HttpFailure()}) {
            // All four exception types give this same fixed value whatever the count.
            assertEquals(-9223372036854775807L, delay(e, 3));
        }
        assertEquals(6, policy.getMinimumLoadableRetryCount(7));
        assertEquals(3, policy.getMinimumLoadableRetryCount(1));
    }
}
