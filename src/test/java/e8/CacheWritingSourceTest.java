/*
 * Checks that CacheWritingSource copies what it reads into the cache, and that it aborts the cache
 * request once when a read fails.
 */
package e8;

import static org.junit.Assert.*;

import java.io.IOException;
import okhttp3.internal.cache.CacheRequest;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import org.junit.Test;

public class CacheWritingSourceTest {
    private final Buffer cache = new Buffer();
    private int aborts;
    /**
     * The cache body is the same buffer handed to the source, and abort only counts its calls.
     */
    private final CacheRequest request = new CacheRequest() {
        @Override public Sink body() { return cache; }
        @Override public void abort() { aborts++; }
    };

    @Test
    public void copiesWhatItReadsIntoTheCache() throws IOException {
        CacheWritingSource source = new CacheWritingSource(null, new Buffer().writeUtf8("hello world"), request, cache);
        Buffer out = new Buffer().writeUtf8(">");
        assertEquals(5, source.read(out, 5));
        // Read appends after what the sink already held.
        assertEquals(">hello", out.readUtf8());
        source.close();
        // Only five bytes were read, yet once the source is closed the cache holds the whole text.
        assertEquals("hello world", cache.readUtf8());
        assertEquals(0, aborts);
    }

    @Test
    public void abortsOnceOnReadError() throws IOException {
        CacheWritingSource source = new CacheWritingSource(null, Okio.buffer(new ForwardingSource(new Buffer()) {
            @Override public long read(Buffer sink, long byteCount) throws IOException {
                throw new IOException();
            }
        }), request, cache);
        try {
            source.read(new Buffer(), 10);
            fail();
        } catch (IOException expected) {
        }
        // Closing after the failed read does not abort a second time.
        source.close();
        assertEquals(1, aborts);
    }
}
