/*
 * Handles the save reply on the add/edit screen: each reply stops the spinner and toasts the
 * server message, and a true success flag sets RESULT_OK and closes the screen.
 */
package app.suspect;

import android.app.Activity;

import app.api.AppUtils;

import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;

import org.json.JSONObject;
import app.callback.ApiCallback;
import app.error.ApiException;

public class SaveResultCallback implements ApiCallback {

    public final CapaianAddEditActivity activity;

    public SaveResultCallback(CapaianAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiException error) {
        // Stops the spinner through RefreshHelper and toasts the error's message.
        AppUtils.showToast(RefreshHelper.setRefreshingAndGetError(activity.binding.swipeRefresh, false, error), activity);
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        activity.binding.swipeRefresh.setRefreshing(false);
        try {
            // A missing "message" throws before success is checked, so the screen stays open.
            AppUtils.showToast(jsonObject.getString("message"), activity);
            if(jsonObject.getBoolean("success")){
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(e.getMessage(), activity);
        }
    }
}
