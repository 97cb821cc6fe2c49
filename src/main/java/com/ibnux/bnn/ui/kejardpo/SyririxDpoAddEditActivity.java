package com.ibnux.bnn.ui.kejardpo;

import android.widget.AutoCompleteTextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.forum.DpoAdapter;
import app.report.DocumentEntry;
import com.google.android.material.textfield.TextInputEditText;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a chase report, or edits one.
 */
public class SyririxDpoAddEditActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
        public TextInputEditText newReportInput;
        public TextInputEditText updateReportInput;
        public AutoCompleteTextView searchInput;
    }
    public DpoAdapter suspectAdapter;
    public List<DocumentEntry> searchResults = new ArrayList<>();
    public DocumentEntry report;
}
