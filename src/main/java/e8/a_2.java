package e8;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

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
  public final c_2 e;
  public final BufferedSink f;
  /**
   * Set once the cache side is finished (sink closed or a() called), so neither happens twice.
   */
  public boolean c;

  public a_2(
          b_2 interceptor, BufferedSource source, c_2 cacheRequest, BufferedSink sink) {
    this.d = source;
    this.e = cacheRequest;
    this.f = sink;
  }

  @Override public long read(Buffer sink, long byteCount) throws IOException {
    long bytesRead;
    try {
      bytesRead = d.read(sink, byteCount);
    } catch (IOException e) {
      // A read failure ends caching via a(), then rethrows to the caller.
      if (!c) {
        c = true;
        ((c8.c_2.b_2) this.e).a();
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
    // If caching is still open, a() is called unless the call with a 100 ms limit returns true.
    if (!c && !d8.c_2.k(this, 100, TimeUnit.MILLISECONDS)) {
      c = true;
      ((c8.c_2.b_2) e).a();
    }
    d.close();
  }
}
