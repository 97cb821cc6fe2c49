/*
 * Forwards a tap on an AchievementAdapter card to that adapter's listener, passing the entry
 * captured when the row was bound.
 */
package app.forum;

import android.view.View;

import app.report.DocumentEntry;

public class AdapterClickListener implements View.OnClickListener{
    public final DocumentEntry item;
    public final AchievementAdapter adapter;

    public AdapterClickListener(AchievementAdapter adapter, DocumentEntry item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onResult(item);
    }
}
