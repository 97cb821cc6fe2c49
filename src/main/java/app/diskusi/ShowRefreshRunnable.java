/*
 * Runnable that turns on the given DiskusiAddEditActivity's swipe refresh spinner, in a form that
 * can be posted to run later.
 */
package app.diskusi;

import com.ibnux.bnn.ui.diskusi.DiskusiAddEditActivity;

public class ShowRefreshRunnable implements Runnable {
    public final DiskusiAddEditActivity activity;

    public ShowRefreshRunnable(DiskusiAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.swipeRefresh.setRefreshing(true);
    }
}
