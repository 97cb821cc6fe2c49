/*
 * Forwards a tap to the DiscussionAdapter's listener with the bound entry; the listener field is
 * read when the tap happens, not at construction.
 */
package app.forum;

import android.view.View;

import app.report.DocumentEntry;

public class DetailClickListener implements View.OnClickListener{
    public final DocumentEntry item;
    public final DiscussionAdapter adapter;

    public DetailClickListener(DiscussionAdapter adapter, DocumentEntry item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onResult(item);
    }
}
