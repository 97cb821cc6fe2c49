/*
 * Turns on the add/edit screen's swipe-refresh spinner when run; it never clears it, which the add
 * and edit reply callbacks do.
 */
package app.syririx;

import com.ibnux.bnn.ui.kejardpo.SyririxDpoAddEditActivity;

public class ListRefreshRunnable implements Runnable {
    public final SyririxDpoAddEditActivity activity;
    public ListRefreshRunnable(SyririxDpoAddEditActivity syririxDpoAddEditActivity) {
        this.activity = syririxDpoAddEditActivity;
    }
    @Override
    public void run() {
        this.activity.binding.swipeRefresh.setRefreshing(true);
    }
}
