package com.ibnux.bnn.ui.capaian;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.forum.AchievementAdapter;

/**
 * The arrest reports (table "capaian") of the selected year.
 */
public class CapaianListActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
    }
    public AchievementAdapter adapter;
    public int selectedFilter;

    public void reload() {
    }
}
