/*
 * Handles the reply to a save request from the add/edit screen: it stops the spinner and shows the
 * server message, and on success sends a topic notification built from the typed text before
 * returning RESULT_OK and closing the activity.
 */
package evaluation;

import android.app.Activity;

import app.api.AppUtils;
import app.error.ApiException;
import app.callback.ApiCallback;
import app.suspect.RefreshHelper;

import com.ibnux.bnn.ui.evaluasi.EvaluasiAddEditActivity;
import com.ibnux.bnn.ui.evaluasi.EvaluasiViewActivity;

import org.json.JSONObject;

public class EvaluasiSaveCallback implements ApiCallback{
    public final EvaluasiAddEditActivity activity;

    public EvaluasiSaveCallback(EvaluasiAddEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiException error) {
        AppUtils.showToast(RefreshHelper.setRefreshingAndGetError(activity.binding.refreshLayout, false, error), activity);
    }

    @Override
    public void onResponse(JSONObject jso) {
        activity.binding.refreshLayout.setRefreshing(false);
        try{
            AppUtils.showToast(jso.getString("message"),activity);
            if(jso.getBoolean("success")){
                String text = activity.binding.textInput.getText().toString();
                // Caps the notification body: a 130-character text becomes its first 120
                // characters plus "...", 123 characters in all.
                if(text.length()>120) text = text.substring(0, 120)+"...";
                // Sent to the "semua" topic with EvaluasiViewActivity's class name, and with the
                // values "evaluasi" and "0" passed as given.
                AppUtils.sendTopicNotification("semua",
                        "Evaluasi Syririx DPO Baru Telah ditambahkan", text,
                        EvaluasiViewActivity.class.getCanonicalName(), "evaluasi", "0");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.showToast(e.getMessage(),activity);
        }
    }
}
