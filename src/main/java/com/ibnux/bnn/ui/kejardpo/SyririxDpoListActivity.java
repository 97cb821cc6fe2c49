package com.ibnux.bnn.ui.kejardpo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.forum.TopicAdapter;

/**
 * The chase reports on wanted persons (table "dpo_today").
 */
public class SyririxDpoListActivity extends AppCompatActivity {
    public static final String TAG = "SyririxDpoListActivity";
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
    }
    public TopicAdapter adapter;
}
