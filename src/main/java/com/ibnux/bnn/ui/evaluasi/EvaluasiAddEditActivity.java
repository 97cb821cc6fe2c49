package com.ibnux.bnn.ui.evaluasi;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.forum.DpoAdapter;
import app.report.DocumentEntry;
import com.google.android.material.textfield.TextInputEditText;
import com.ibnux.bnn.ui.support.TextInputAutoCompleteTextView;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds an evaluation, or edits one.
 */
public class EvaluasiAddEditActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout refreshLayout;
        public TextInputEditText textInput;
        public TextInputAutoCompleteTextView suggestionInput;
    }
    public DpoAdapter adapter;
    public List<DocumentEntry> suggestions = new ArrayList<>();
}
