package app.suspect;

import android.app.Activity;

import app.api.AppUtils;

import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;

import org.json.JSONObject;

public class SaveErrorCallback implements l1.d_2 {

    public final CapaianAddEditActivity activity;

    public SaveErrorCallback(CapaianAddEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike SaveResultCallback, the error path also stops the spinner before the toast.
     */
    @Override
    public void a(i1.a_2 error) {
        AppUtils.showToast(RefreshHelper.setRefreshingAndGetError(activity.binding.swipeRefresh, false, error), activity);
    }

    @Override
    public void b(JSONObject jsonObject) {
        jsonObject.toString();
        activity.binding.swipeRefresh.setRefreshing(false);
        try {
            AppUtils.showToast(jsonObject.getString("message"), activity);
            // The screen finishes with RESULT_OK only on "success" true. A missing key is reported
            // through the catch as a toast.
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
