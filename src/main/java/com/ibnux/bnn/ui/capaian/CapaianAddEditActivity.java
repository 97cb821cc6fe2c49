package com.ibnux.bnn.ui.capaian;

import android.view.View;
import android.widget.AutoCompleteTextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.forum.DpoAdapter;
import app.report.DocumentEntry;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds an arrest report, or edits the one in "data".
 */
public class CapaianAddEditActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
        public View container;
        public AutoCompleteTextView suspectSearch;
        public AutoCompleteTextView networkSearch;
        public AutoCompleteTextView subditkatimSearch;
    }
    public DpoAdapter suspectAdapter;
    public List<DocumentEntry> searchResults = new ArrayList<>();
}
