/*
 * Receives the result of a topic row's avatar download and shows the bitmap in that row's avatar
 * view. On failure it logs the error and queues a second bitmap request for a robohash.org image
 * keyed by the creator id. A failure of that second request is only logged. Both success paths use
 * the view's post, so setImageBitmap runs on the thread that owns the view.
 */
package app.forum;

import android.graphics.Bitmap;

import app.report.DocumentEntry;
import text.UrlHelper;
import app.error.ApiException;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.internal.ANRequestQueue;

public class AvatarLoadCallback implements BitmapRequestListener {
    public final TopicAdapter.TopicViewHolder holder;
    public final DocumentEntry item;

    public AvatarLoadCallback(TopicAdapter topicAdapter, TopicAdapter.TopicViewHolder holder, DocumentEntry item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onError(ApiException e) {
        e.printStackTrace();
        // Fall back to a generated avatar when the profile photo cannot be loaded
        String url = UrlHelper.build(new StringBuilder().append("https://robohash.org/"), item.creatorId, ".png?set=set3");
        // The fallback request sends no access token and no cache-control setting, unlike the
        // primary request built in TopicAdapter.
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(url);

        ANRequest request = new ANRequest<>(builder);
        BitmapRequestListener fallbackCallback = new BitmapRequestListener() {

            @Override
            public void onResponse(Bitmap bitmap) {
                holder.avatarView.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.avatarView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();

            }
        };
        // Same response type and listener wiring as the primary avatar request in
        // TopicAdapter.onBindViewHolder, so the result arrives as a Bitmap in fallbackCallback.
        request.responseType = 5;
        request.bitmapRequestListener = fallbackCallback;
        ANRequestQueue.getInstance().addRequest(request);
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        // The bitmap is applied to whichever entry the holder shows when the posted runnable runs.
        holder.avatarView.post(new Runnable() {
            @Override
            public void run() {
                holder.avatarView.setImageBitmap(bitmap);
            }
        });
    }
}
