package app.forum;

import android.graphics.Bitmap;

import app.report.DocumentEntry;
import app.error.ApiException;

/**
 * Fills a discussion row's avatar, falling back once to a generated image.
 */
public class ImageLoadCallback implements l1.b_2 {

    public final DiscussionAdapter.DiscussionViewHolder holder;
    public final DocumentEntry item;

    public ImageLoadCallback(DiscussionAdapter adapter, DiscussionAdapter.DiscussionViewHolder holder, DocumentEntry item) {
        this.holder = holder;
        this.item = item;

    }

    @Override
    public void b(final Bitmap response) {
        // View.post queues the update on the UI thread whichever thread delivers the bitmap.
        holder.avatarView.post(new Runnable() {
            @Override
            public void run() {
                holder.avatarView.setImageBitmap(response);
            }
        });

    }

    /**
     * On failure, requests a generated avatar keyed by creatorId. A second failure is only
     * printed, so there is no retry loop.
     */
    @Override
    public void a(ApiException anError) {
        anError.printStackTrace();
        String url = "https://robohash.org/"+item.creatorId+".png?set=set3";
        g1.c_2.d_2<Bitmap> bp = new g1.c_2.d_2<>(url);
        l1.b_2 callback = new l1.b_2(){
            @Override
            public void b(final Bitmap response) {
                holder.avatarView.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.avatarView.setImageBitmap(response);
                    }
                });

            }

            @Override
            public void a(ApiException anError) {
                anError.printStackTrace();
            }
        };
        g1.c_2 s = new g1.c_2<Bitmap>(bp);
        s.g = 5;
        s.w = callback;
        m1.c_2.b().a(s);
    }
}
