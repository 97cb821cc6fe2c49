package com.ibnux.bnn.ui.evaluasi;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.report.DocumentEntry;

/**
 * One evaluation.
 */
public class EvaluasiViewActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout refreshLayout;
    }
    public DocumentEntry document;

    public void showDocument() {
    }
}
