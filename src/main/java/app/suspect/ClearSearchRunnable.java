/*
 * Runnable that empties the suspect search field of the add/edit screen and hides the soft
 * keyboard; SuspectListAdapter posts it after a picked result is added.
 */
package app.suspect;

import app.api.AppUtils;

import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;

public class ClearSearchRunnable implements Runnable {

    public final CapaianAddEditActivity activity;

    public ClearSearchRunnable(CapaianAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.suspectSearch.setText("");
        AppUtils.hideKeyboard(activity);
    }
}
