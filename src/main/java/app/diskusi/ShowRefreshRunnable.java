package app.diskusi;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ibnux.bnn.ui.diskusi.DiskusiAddEditActivity;

/**
 * Shows the activity's refresh spinner when run. It starts no request by itself.
 */
public class ShowRefreshRunnable implements Runnable {
    public final DiskusiAddEditActivity activity;

    public ShowRefreshRunnable(DiskusiAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((SwipeRefreshLayout) activity.binding.swipeRefresh).setRefreshing(true);
    }
}
