/*
 * Handles the reply to a delete request from the add/edit screen: it stops the refresh spinner,
 * shows the server's message and, when success is true, returns RESULT_OK and closes the activity.
 */
package evaluation;

import android.app.Activity;

import app.api.AppUtils;
import app.error.ApiException;
import app.callback.ApiCallback;
import app.suspect.RefreshHelper;

import com.ibnux.bnn.ui.evaluasi.EvaluasiAddEditActivity;

import org.json.JSONObject;

public class EvaluasiDeleteCallback implements ApiCallback{
    public final EvaluasiAddEditActivity activity;

    public EvaluasiDeleteCallback(EvaluasiAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiException error) {
        String msg = RefreshHelper.setRefreshingAndGetError(activity.binding.refreshLayout, false, error);
        AppUtils.showToast(msg,activity);
    }

    @Override
    public void onResponse(JSONObject jso) {
        // Stopped before parsing, so the spinner ends even when the JSON lacks a key.
        activity.binding.refreshLayout.setRefreshing(false);
        try{
            AppUtils.showToast(jso.getString("message"),activity);
            if(jso.getBoolean("success")){
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }catch (Exception e){
            // A missing "message" or "success" key lands here; if only "success" is missing, the
            // message toast is followed by this one.
            e.printStackTrace();
            AppUtils.showToast(e.getMessage(),activity);
        }
    }
}
