/*
 * Stand-in for Fast Android Networking's bitmap request listener; ANRequestQueue calls it on the
 * main thread.
 */
package com.androidnetworking.interfaces;

import android.graphics.Bitmap;

import app.error.ApiException;

public interface BitmapRequestListener {
    /** The decoded bitmap. */
    void onResponse(Bitmap bitmap);

    /** No reply, an HTTP error status, or a body that is not an image. */
    void onError(ApiException e);
}
