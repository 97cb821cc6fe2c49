package e8;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.cache.CacheInterceptor;
import okhttp3.internal.cache.CacheRequest;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

/**
 * Writes bytes from a source to a cache and to a sink.
 */
public class CacheWritingSource implements Source {
  public final BufferedSource source;
  public final CacheRequest cacheRequest;
  public final BufferedSink cacheBody;
  /**
   * Set once the cache side is finished (sink closed or abort() called), so neither happens twice.
   */
  public boolean cacheRequestClosed;

  public CacheWritingSource(
          CacheInterceptor interceptor, BufferedSource source, CacheRequest cacheRequest, BufferedSink sink) {
    this.source = source;
    this.cacheRequest = cacheRequest;
    this.cacheBody = sink;
  }

  @Override public long read(Buffer sink, long byteCount) throws IOException {
    long bytesRead;
    try {
      bytesRead = source.read(sink, byteCount);
    } catch (IOException e) {
      // A read failure ends caching via abort(), then rethrows to the caller.
      if (!cacheRequestClosed) {
        cacheRequestClosed = true;
        cacheRequest.abort();
      }
      throw e;
    }

    if (bytesRead == -1) {
      // End of input closes the cache sink once; later reads still return -1.
      if (!cacheRequestClosed) {
        cacheRequestClosed = true;
        cacheBody.close();
      }
      return -1;
    }

    // The new bytes sit at the end of sink. With 100 bytes before and 50 read, it copies offset
    // 100, length 50.
    sink.copyTo(cacheBody.buffer(), sink.size() - bytesRead, bytesRead);
    cacheBody.emitCompleteSegments();
    return bytesRead;
  }

  @Override public Timeout timeout() {
    return source.timeout();
  }

  @Override public void close() throws IOException {
    // If caching is still open, abort() is called unless the call with a 100 ms limit returns true.
    if (!cacheRequestClosed && !okhttp3.internal.Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
      cacheRequestClosed = true;
      cacheRequest.abort();
    }
    source.close();
  }
}
