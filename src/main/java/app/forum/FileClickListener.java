/*
 * Passes the FileAttachment bound to a tapped row to FileAdapter's listener, read from the adapter
 * when the tap happens.
 */
package app.forum;

import android.view.View;

import app.report.FileAttachment;

public class FileClickListener implements View.OnClickListener{
    public final FileAttachment item;
    public final FileAdapter adapter;

    public FileClickListener(FileAdapter fileAdapter, FileAttachment f){
        adapter = fileAdapter;
        item = f;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onResult(item);
    }
}
