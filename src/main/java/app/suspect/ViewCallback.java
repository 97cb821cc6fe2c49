/*
 * Handles an action reply on the view screen: every outcome stops the spinner, and the screen
 * finishes only when success is true, after the server message is toasted. Errors toast the error
 * message directly without printing a stack trace.
 */
package app.suspect;

import com.ibnux.bnn.ui.capaian.CapaianViewActivity;

import app.api.AppUtils;

import org.json.JSONObject;
import app.callback.ApiCallback;
import app.error.ApiException;

public class ViewCallback implements ApiCallback {

    public final CapaianViewActivity activity;

    public ViewCallback(CapaianViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiException error) {
        activity.binding.swipeRefresh.setRefreshing(false);
        AppUtils.showToast(error.getMessage(), activity);
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        activity.binding.swipeRefresh.setRefreshing(false);
        try {
            // A missing "message" throws before success is read, so the screen stays open.
            AppUtils.showToast(jsonObject.getString("message"), activity);
            if(jsonObject.getBoolean("success")){
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(e.getMessage(), activity);
        }
    }
}
