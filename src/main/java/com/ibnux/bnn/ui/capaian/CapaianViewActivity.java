package com.ibnux.bnn.ui.capaian;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * One arrest report ("data").
 */
public class CapaianViewActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
    }
}
