package app.forum;

import android.view.View;

import app.report.DocumentEntry;

/**
 * Bound to the card, photo, notes and name views of the same item.
 */
public class DpoClickListener implements View.OnClickListener{
    public final DocumentEntry item;
    public final DpoAdapter adapter;

    public DpoClickListener(DpoAdapter fileAdapter, DocumentEntry f){
        adapter = fileAdapter;
        item = f;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onResult(item);
    }
}
