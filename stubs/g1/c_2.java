/*
 * Stand-in for Fast Android Networking's request (and, nested, its GET request builder), under the
 * obfuscated names the app's adapters use: the builder collects the URL and headers (a(name, value),
 * c(maxAge, unit) for a max-age Cache-Control header), the request carries them with its priority g
 * and its bitmap listener w, and m1.c_2.b().a(request) runs it.
 */
package g1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class c_2<T> {
    public final String url;
    public final Map<String, String> headers;
    /** Priority; kept, the queue runs requests in arrival order. */
    public int g;
    /** The listener that receives the bitmap or the error. */
    public l1.b_2 w;

    public c_2(d_2<?> builder) {
        url = builder.url;
        headers = Collections.unmodifiableMap(new LinkedHashMap<>(builder.headers));
    }

    /** Builder of a GET request. */
    public static class d_2<T> {
        public final String url;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public d_2(String url) {
            this.url = url;
        }

        /** Adds a header. */
        public d_2<T> a(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Sets a max-age Cache-Control header. */
        public d_2<T> c(int maxAge, TimeUnit unit) {
            headers.put("Cache-Control", "max-age=" + unit.toSeconds(maxAge));
            return this;
        }
    }
}
