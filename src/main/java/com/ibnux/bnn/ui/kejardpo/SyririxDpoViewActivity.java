package com.ibnux.bnn.ui.kejardpo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.report.DocumentEntry;

/**
 * One chase report.
 */
public class SyririxDpoViewActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
    }
    public DocumentEntry report;

    public void showReport() {
    }
}
