/*
 * Handles one page of the evaluation list: on success, each object in "result" becomes a
 * DocumentEntry with a Complaint detail and is appended to the list activity's adapter; on failure
 * the server message is shown. Rows are only appended here; nothing in this callback clears the
 * list.
 */
package evaluation;

import app.api.AppUtils;
import app.error.ApiException;
import app.callback.ApiCallback;
import app.report.Complaint;
import app.report.DocumentEntry;
import app.suspect.RefreshHelper;

import com.ibnux.bnn.ui.evaluasi.EvaluasiListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListCallback implements ApiCallback{
    public final EvaluasiListActivity activity;

    public ListCallback(EvaluasiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiException error) {
        // A next page that failed is asked for again by the next load-more.
        if (activity.page > 0) activity.page--;
        String msg = RefreshHelper.setRefreshingAndGetError(activity.binding.refreshLayout, false, error);
        AppUtils.showToast(msg,activity);
    }

    @Override
    public void onResponse(JSONObject jso) {
        // The spinner stops first, whatever the reply holds.
        activity.binding.refreshLayout.setRefreshing(false);
        try{
            if(jso.getBoolean("success")){
                JSONArray jsonArray = jso.getJSONArray("result");
                int len = jsonArray.length();
                for(int i=0;i<len;i++){
                    DocumentEntry entry = new DocumentEntry();
                    entry.fromJson(jsonArray.getJSONObject(i), new Complaint());
                    activity.adapter.items.add(entry);
                }
                // Redraws only when the page brought rows; an empty page leaves the list as it
                // was.
                if(len>0) activity.adapter.notifyDataSetChanged();
            }else{
                AppUtils.showToast(jso.getString("message"),activity);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Exceptions without a message are only logged.
            if(e.getMessage()!=null)
                AppUtils.showToast(e.getMessage(),activity);
        }
    }
}
