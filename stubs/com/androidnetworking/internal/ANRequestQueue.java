/*
 * Stand-in for Fast Android Networking's request queue: getInstance() is the singleton,
 * addRequest(request) runs a bitmap request: a real GET with the request's headers, the body
 * decoded by BitmapFactory, and the request's listener called on the main thread (onResponse with
 * the bitmap, onError with an ApiException).
 */
package com.androidnetworking.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.error.ApiException;

import com.androidnetworking.common.ANRequest;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequestQueue {
    private static final ANRequestQueue INSTANCE = new ANRequestQueue();

    private final OkHttpClient client = new OkHttpClient();

    /** The queue. */
    public static ANRequestQueue getInstance() {
        return INSTANCE;
    }

    /** Runs request in the background; its bitmapRequestListener gets the result on the main thread. */
    public void addRequest(final ANRequest<?> request) {
        HttpUrl url = request.url == null ? null : HttpUrl.parse(request.url);
        if (url == null) {
            deliver(request, null, new ApiException("Invalid image URL: " + request.url));
            return;
        }
        Request.Builder http = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            http.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        client.newCall(http.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, null, new ApiException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        deliver(request, null, new ApiException("HTTP " + response.code() + " for " + request.url));
                        return;
                    }
                    byte[] bytes = body.bytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    deliver(request, bitmap, bitmap == null ? new ApiException("Not an image: " + request.url) : null);
                } catch (IOException e) {
                    deliver(request, null, new ApiException(e));
                }
            }
        });
    }

    private static void deliver(final ANRequest<?> request, final Bitmap bitmap, final ApiException error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (request.bitmapRequestListener == null) {
                    return;
                } else if (error != null) {
                    request.bitmapRequestListener.onError(error);
                } else {
                    request.bitmapRequestListener.onResponse(bitmap);
                }
            }
        });
    }
}
