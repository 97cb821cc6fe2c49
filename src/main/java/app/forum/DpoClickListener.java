/*
 * Reports a tap on any of a DpoAdapter row's views to the adapter's listener, passing the entry
 * bound to that row.
 */
package app.forum;

import android.view.View;

import app.report.DocumentEntry;

public class DpoClickListener implements View.OnClickListener{
    public final DocumentEntry item;
    public final DpoAdapter adapter;

    public DpoClickListener(DpoAdapter adapter, DocumentEntry item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onResult(item);
    }
}
