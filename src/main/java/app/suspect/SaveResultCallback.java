package app.suspect;

import android.app.Activity;

import app.api.AppUtils;

import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;

import org.json.JSONObject;

public class SaveResultCallback implements l1.d_2 {

    public final CapaianAddEditActivity activity;

    public SaveResultCallback(CapaianAddEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike b, this path leaves the swipe-refresh spinner as it is.
     */
    @Override
    public void a(i1.a_2 error) {
        error.printStackTrace();
        AppUtils.showToast(error.getMessage(), activity);
    }

    @Override
    public void b(JSONObject jsonObject) {
        activity.binding.swipeRefresh.setRefreshing(false);
        try {
            AppUtils.showToast(jsonObject.getString("message"), activity);
            // The screen closes with RESULT_OK only when "success" is true. A missing "message" or
            // "success" key is toasted from the catch.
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
