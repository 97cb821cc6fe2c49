/*
 * Runnable that turns on the add/edit screen's swipe refresh spinner when run, so the spinner can
 * be started from a posted task.
 */
package app.suspect;

import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;

public class RefreshRunnable implements Runnable {

    public final CapaianAddEditActivity activity;

    public RefreshRunnable(CapaianAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.swipeRefresh.setRefreshing(true);
    }
}
