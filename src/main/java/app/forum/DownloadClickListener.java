package app.forum;

import android.view.View;

import app.report.DocumentEntry;

/**
 * Passes the tapped view and the item's creator id to adapter.openPersonil.
 */
public class DownloadClickListener implements View.OnClickListener{
    public final DocumentEntry item;
    public final DiscussionAdapter adapter;

    public DownloadClickListener(DiscussionAdapter fileAdapter, DocumentEntry f){
        adapter = fileAdapter;
        item = f;
    }

    @Override
    public void onClick(View v) {
        adapter.openPersonil(v, item.creatorId);
    }
}
