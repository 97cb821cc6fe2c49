/*
 * Holds the views of a searchable list screen as final fields that are set once in the
 * constructor. The variant number tells callers which of the two layouts the views came from, and
 * getRoot gives the LinearLayout to attach.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The views of a searchable list: fragment_diskusi_list (variant 1) and fragment_laporan
 * (variant 2). Fields follow the view ids.
 */
public class ReportListBinding {
    public final LinearLayout rootView;
    public final FloatingActionButton floatingActionButton;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipe;
    public final TextInputEditText txtCari;
    /**
     * This field is stored as given; it is never checked against 1 or 2.
     */
    public final int variant;

    /**
     * Arguments are taken in field order and assigned unchanged.
     */
    public ReportListBinding(LinearLayout rootView, FloatingActionButton floatingActionButton, RecyclerView recyclerView,
                             SwipeRefreshLayout swipe, TextInputEditText txtCari, int variant) {
        this.rootView = rootView;
        this.floatingActionButton = floatingActionButton;
        this.recyclerView = recyclerView;
        this.swipe = swipe;
        this.txtCari = txtCari;
        this.variant = variant;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
