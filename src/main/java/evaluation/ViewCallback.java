/*
 * Handles the reply for a single evaluation. On success, the "result" object becomes a
 * DocumentEntry with a Complaint detail, is stored on the view activity and is shown through
 * showDocument; otherwise the server message is shown.
 */
package evaluation;

import app.api.AppUtils;
import app.error.ApiException;
import app.callback.ApiCallback;
import app.report.Complaint;
import app.report.DocumentEntry;
import app.suspect.RefreshHelper;

import com.ibnux.bnn.ui.evaluasi.EvaluasiViewActivity;

import org.json.JSONObject;

public class ViewCallback implements ApiCallback{
    public final EvaluasiViewActivity activity;

    public ViewCallback(EvaluasiViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiException error) {
        String msg = RefreshHelper.setRefreshingAndGetError(activity.binding.refreshLayout, false, error);
        // The helper's text only decides whether to show a toast; the toast itself shows
        // error.getMessage().
        if(msg!=null)
            AppUtils.showToast(error.getMessage(),activity);
    }

    @Override
    public void onResponse(JSONObject jso) {
        activity.binding.refreshLayout.setRefreshing(false);
        try{
            if(jso.getBoolean("success")){
                DocumentEntry entry = new DocumentEntry();
                entry.fromJson(jso.getJSONObject("result"), new Complaint());
                activity.document = entry;
                activity.showDocument();
            }else{
                AppUtils.showToast(jso.getString("message"),activity);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any missing key or parse failure is reported with a "Parsing error: " prefix.
            AppUtils.showToast("Parsing error: "+e.getMessage(),activity);
        }
    }
}
