package app.forum;

import android.view.View;

import app.report.UserRecord;

/**
 * Forwards a card tap with the UserRecord to the adapter's listener.
 */
public class PersonilClickListener implements View.OnClickListener{
    public final UserRecord item;
    public final PersonilAdapter adapter;

    public PersonilClickListener(PersonilAdapter fileAdapter, UserRecord f){
        adapter = fileAdapter;
        item = f;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onResult(item);
    }
}
