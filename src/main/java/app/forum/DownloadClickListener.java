/*
 * Hands a tap to DiscussionAdapter.openPersonil with the tapped view and the bound entry's
 * creatorId, bypassing the adapter's listener callback.
 */
package app.forum;

import android.view.View;

import app.report.DocumentEntry;

public class DownloadClickListener implements View.OnClickListener{
    public final DocumentEntry item;
    public final DiscussionAdapter adapter;

    public DownloadClickListener(DiscussionAdapter adapter, DocumentEntry item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openPersonil(v, item.creatorId);
    }
}
