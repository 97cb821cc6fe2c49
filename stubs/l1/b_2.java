/*
 * Stand-in for Fast Android Networking's bitmap request listener, under the obfuscated name the
 * app uses; m1.c_2 calls it on the main thread.
 */
package l1;

import android.graphics.Bitmap;

import app.error.ApiException;

public interface b_2 {
    /** The decoded bitmap. */
    void b(Bitmap bitmap);

    /** No reply, an HTTP error status, or a body that is not an image. */
    void a(ApiException e);
}
