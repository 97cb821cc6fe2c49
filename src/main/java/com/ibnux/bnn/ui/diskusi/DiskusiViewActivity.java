package com.ibnux.bnn.ui.diskusi;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.forum.DiscussionAdapter;
import app.report.DocumentEntry;

/**
 * One topic ("tabel", "data", "id") and its replies.
 */
public class DiskusiViewActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
    }
    public DiscussionAdapter adapter;
    public DocumentEntry topic;

    public void refreshView() {
    }
}
