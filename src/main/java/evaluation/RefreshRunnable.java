/*
 * Turns on the add/edit activity's refresh spinner each time it runs; the delete and save
 * callbacks in this package turn it off again.
 */
package evaluation;

import com.ibnux.bnn.ui.evaluasi.EvaluasiAddEditActivity;

public class RefreshRunnable implements Runnable{
    public final EvaluasiAddEditActivity activity;

    public RefreshRunnable(EvaluasiAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.refreshLayout.setRefreshing(true);
    }
}
