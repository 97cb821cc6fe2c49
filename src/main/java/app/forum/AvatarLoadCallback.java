package app.forum;

import android.graphics.Bitmap;

import app.report.DocumentEntry;
import text.UrlHelper;
import app.error.ApiException;

/**
 * Sets the loaded profile photo on the row's avatar. On failure it requests a generated image
 * keyed by the creator id.
 */
public class AvatarLoadCallback implements l1.b_2 {
    public final TopicAdapter.TopicViewHolder holder;
    public final DocumentEntry item;

    public AvatarLoadCallback(TopicAdapter topicAdapter, TopicAdapter.TopicViewHolder holder, DocumentEntry item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void a(ApiException e) {
        e.printStackTrace();
        // Fall back to a generated avatar when the profile photo cannot be loaded
        String url = UrlHelper.build(new StringBuilder().append("https://robohash.org/"), item.creatorId, ".png?set=set3");
        // Unlike the profile photo request, this request sends no access token header.
        g1.c_2.d_2 builder = new g1.c_2.d_2<>(url);

        g1.c_2 request = new g1.c_2<>(builder);
        l1.b_2 fallbackCallback = new l1.b_2() {

            @Override
            public void b(Bitmap bitmap) {
                // The bitmap is set through post() so the view is changed on the UI thread.
                holder.avatarView.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.avatarView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void a(ApiException e) {
                // If the fallback also fails, the avatar keeps the placeholder set at bind time.
                e.printStackTrace();

            }
        };
        request.g = 5;
        request.w = fallbackCallback;
        m1.c_2.b().a(request);
    }

    @Override
    public void b(Bitmap bitmap) {
        holder.avatarView.post(new Runnable() {
            @Override
            public void run() {
                holder.avatarView.setImageBitmap(bitmap);
            }
        });
    }
}
