/*
 * Handles the server's answer to saving an entry from DiskusiAddEditActivity: it stops the spinner
 * and toasts the server's message. On success it returns RESULT_OK and closes the activity, which
 * a caller such as DiskusiListFragment's request 232 answers by reloading.
 */
package app.diskusi;

import android.app.Activity;

import com.ibnux.bnn.ui.diskusi.DiskusiAddEditActivity;

import org.json.JSONObject;

import app.api.AppUtils;
import app.suspect.RefreshHelper;
import app.callback.ApiCallback;
import app.error.ApiException;

public class DiskusiSaveCallback implements ApiCallback {
    public final DiskusiAddEditActivity activity;

    public DiskusiSaveCallback(DiskusiAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
        // The string the helper returns for the swipe layout and error becomes the toast, and the
        // activity stays open for another try.
        AppUtils.showToast(
                RefreshHelper.setRefreshingAndGetError(
                        activity.binding.swipeRefresh,
                        false,
                        e),
                activity);
    }

    @Override
    public void onResponse(JSONObject json) {
        activity.binding.swipeRefresh.setRefreshing(false);
        try{
            AppUtils.showToast(
                    json.getString("message"),
                    activity);
            // A false success leaves the form open with the message shown. A missing message or
            // success field lands in the catch and also keeps it open.
            if(json.getBoolean("success")){
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showToast(e.getMessage(), activity);
        }
    }
}
