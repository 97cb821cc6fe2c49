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
public class a_2 implements Source {
  public final BufferedSource d;
  public final CacheRequest e;
  public final BufferedSink f;
  /**
   * Set once the cache side is finished (sink closed or abort() called), so neither happens twice.
   */
  public boolean c;

  public a_2(
          CacheInterceptor interceptor, BufferedSource source, CacheRequest cacheRequest, BufferedSink sink) {
    this.d = source;
    this.e = cacheRequest;
    this.f = sink;
  }

  @Override public long read(Buffer sink, long byteCount) throws IOException {
    long bytesRead;
    try {
      bytesRead = d.read(sink, byteCount);
    } catch (IOException e) {
      // A read failure ends caching via abort(), then rethrows to the caller.
      if (!c) {
        c = true;
        this.e.abort();
      }
      throw e;
    }

    if (bytesRead == -1) {
      // End of input closes the cache sink once; later reads still return -1.
      if (!c) {
        c = true;
        f.close();
      }
      return -1;
    }

    // The new bytes sit at the end of sink. With 100 bytes before and 50 read, it copies offset
    // 100, length 50.
    sink.copyTo(f.buffer(), sink.size() - bytesRead, bytesRead);
    f.emitCompleteSegments();
    return bytesRead;
  }

  @Override public Timeout timeout() {
    return d.timeout();
  }

  @Override public void close() throws IOException {
    // If caching is still open, abort() is called unless the call with a 100 ms limit returns true.
    if (!c && !okhttp3.internal.Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
      c = true;
      e.abort();
    }
    d.close();
  }
}
