/*
 * Handles taps on a topic's avatar by passing the tapped view and the entry's creator id to
 * TopicAdapter.openPersonil, which opens the profile screen.
 */
package app.forum;

import android.view.View;

import app.report.DocumentEntry;

public class AvatarClickListener implements View.OnClickListener {
    public final TopicAdapter adapter;
    public final DocumentEntry item;

    public AvatarClickListener(TopicAdapter adapter, DocumentEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openPersonil(v, item.creatorId);
    }
}
