/*
 * Stand-in for Fast Android Networking's ANImageView: shows its default image, loads its URL
 * through the request queue (ANRequestQueue), then shows the bitmap or its error image, on the
 * main thread.
 */
package com.androidnetworking.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.error.ApiException;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.internal.ANRequestQueue;

public class ANImageView extends ImageView {
    private int defaultImageResId;
    private int errorImageResId;
    private String url;

    public ANImageView(Context context) {
        super(context);
    }

    public ANImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void setErrorImageResId(int errorImageResId) {
        this.errorImageResId = errorImageResId;
    }

    /** Shows the default image and loads url; a later call replaces the pending load. */
    public void setImageUrl(final String url) {
        this.url = url;
        show(defaultImageResId);
        if (url == null || url.isEmpty()) {
            return;
        }
        ANRequest<Bitmap> request = new ANRequest<>(new ANRequest.GetRequestBuilder<Bitmap>(url));
        request.bitmapRequestListener = new BitmapRequestListener() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (url.equals(ANImageView.this.url)) {
                    setImageBitmap(bitmap);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (url.equals(ANImageView.this.url)) {
                    show(errorImageResId);
                }
            }
        };
        ANRequestQueue.getInstance().addRequest(request);
    }

    private void show(int resId) {
        if (resId != 0) {
            setImageResource(resId);
        } else {
            setImageDrawable(null);
        }
    }
}
