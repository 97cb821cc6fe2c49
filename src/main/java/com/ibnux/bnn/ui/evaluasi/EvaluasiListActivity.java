package com.ibnux.bnn.ui.evaluasi;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.forum.TopicAdapter;

/**
 * The evaluations (table "evaluasi").
 */
public class EvaluasiListActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout refreshLayout;
    }
    public TopicAdapter adapter;
}
