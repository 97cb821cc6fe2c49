package com.ibnux.bnn.ui.dpo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.forum.DpoAdapter;

/**
 * The list of wanted persons (table "dpo").
 */
public class DpoListActivity extends AppCompatActivity {
    public static int requestCode = 232;
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipe;
    }
    public DpoAdapter adapter;
}
