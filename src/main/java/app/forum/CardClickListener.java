/*
 * Handles taps on a topic card by passing its entry to the adapter's ResultCallback; TopicAdapter
 * attaches it only when that callback is non-null.
 */
package app.forum;

import android.view.View;

import app.report.DocumentEntry;

public class CardClickListener implements View.OnClickListener {
    public final TopicAdapter adapter;
    public final DocumentEntry item;

    @Override
    public void onClick(View v) {
        adapter.listener.onResult(item);
    }

    public CardClickListener(TopicAdapter topicAdapter, DocumentEntry item) {
        adapter = topicAdapter;
        this.item = item;
    }
}
