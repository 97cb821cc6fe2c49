/*
 * Sends the UserRecord bound to a tapped PersonilAdapter card to the adapter's listener, looked up
 * when the tap happens.
 */
package app.forum;

import android.view.View;

import app.report.UserRecord;

public class PersonilClickListener implements View.OnClickListener{
    public final UserRecord item;
    public final PersonilAdapter adapter;

    public PersonilClickListener(PersonilAdapter adapter, UserRecord item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onResult(item);
    }
}
