/*
 * Handles the save reply on the add/edit screen, success path included. Every reply stops the
 * spinner and toasts the server message; only when success is true does it set RESULT_OK and
 * finish, so a failed save keeps the form open.
 */
package app.suspect;

import android.app.Activity;

import app.api.AppUtils;

import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;

import org.json.JSONObject;
import app.callback.ApiCallback;
import app.error.ApiException;

public class SaveErrorCallback implements ApiCallback {

    public final CapaianAddEditActivity activity;

    public SaveErrorCallback(CapaianAddEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The error path also stops the spinner before the toast.
     */
    @Override
    public void onError(ApiException error) {
        AppUtils.showToast(RefreshHelper.setRefreshingAndGetError(activity.binding.swipeRefresh, false, error), activity);
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        activity.binding.swipeRefresh.setRefreshing(false);
        try {
            // The message is read before success, so a reply without "message" throws and skips
            // the finish even when success was true.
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
