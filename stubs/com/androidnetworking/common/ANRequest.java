/*
 * Stand-in for Fast Android Networking's request (and, nested, its GET request builder): the
 * builder collects the URL and headers (addHeaders, and setMaxAgeCacheControl for a max-age
 * Cache-Control header), the request carries them with its response type and its bitmap listener,
 * and ANRequestQueue.getInstance().addRequest(request) runs it.
 */
package com.androidnetworking.common;

import com.androidnetworking.interfaces.BitmapRequestListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ANRequest<T> {
    public final String url;
    public final Map<String, String> headers;
    /** The response type; kept, the queue only loads bitmaps. */
    public int responseType;
    /** The listener that receives the bitmap or the error. */
    public BitmapRequestListener bitmapRequestListener;

    public ANRequest(GetRequestBuilder<?> builder) {
        url = builder.url;
        headers = Collections.unmodifiableMap(new LinkedHashMap<>(builder.headers));
    }

    /** Builder of a GET request. */
    public static class GetRequestBuilder<T> {
        public final String url;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /** Adds a header. */
        public GetRequestBuilder<T> addHeaders(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Sets a max-age Cache-Control header. */
        public GetRequestBuilder<T> setMaxAgeCacheControl(int maxAge, TimeUnit unit) {
            headers.put("Cache-Control", "max-age=" + unit.toSeconds(maxAge));
            return this;
        }
    }
}
