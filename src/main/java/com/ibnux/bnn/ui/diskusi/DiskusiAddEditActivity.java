package com.ibnux.bnn.ui.diskusi;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Writes a new topic, a reply, or an edit of one.
 */
public class DiskusiAddEditActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
        public TextInputEditText contentInput;
    }
    public String tableName;
    public String uuid;
    public int id;
    public boolean isGlobal;
}
