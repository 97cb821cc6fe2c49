/*
 * Receives the result of an avatar bitmap request for a DiscussionAdapter row. A loaded bitmap is
 * posted to the holder's avatar view so it is set on that view's UI thread. On failure it logs the
 * error and queues one fallback request for a generated avatar keyed by the entry's creatorId;
 * that request's success sets the bitmap the same way, and its failure is only logged, so no
 * further attempts follow.
 */
package app.forum;

import android.graphics.Bitmap;

import app.report.DocumentEntry;
import app.error.ApiException;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.internal.ANRequestQueue;

public class ImageLoadCallback implements BitmapRequestListener {

    public final DiscussionAdapter.DiscussionViewHolder holder;
    public final DocumentEntry item;

    public ImageLoadCallback(DiscussionAdapter adapter, DiscussionAdapter.DiscussionViewHolder holder, DocumentEntry item) {
        this.holder = holder;
        this.item = item;

    }

    @Override
    public void onResponse(final Bitmap response) {
        holder.avatarView.post(new Runnable() {
            @Override
            public void run() {
                holder.avatarView.setImageBitmap(response);
            }
        });

    }

    @Override
    public void onError(ApiException anError) {
        anError.printStackTrace();
        String url = "https://robohash.org/"+item.creatorId+".png?set=set3";
        ANRequest.GetRequestBuilder<Bitmap> builder = new ANRequest.GetRequestBuilder<>(url);
        BitmapRequestListener callback = new BitmapRequestListener(){
            @Override
            public void onResponse(final Bitmap response) {
                holder.avatarView.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.avatarView.setImageBitmap(response);
                    }
                });

            }

            @Override
            public void onError(ApiException anError) {
                anError.printStackTrace();
            }
        };
        // The fallback request is built by hand and added straight to the shared ANRequestQueue
        // with the local callback attached.
        ANRequest request = new ANRequest<Bitmap>(builder);
        request.responseType = 5;
        request.bitmapRequestListener = callback;
        ANRequestQueue.getInstance().addRequest(request);
    }
}
