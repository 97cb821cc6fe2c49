/*
 * Handles replies to a list request made for DpoListActivity. On success, each element of the
 * "result" array becomes a DocumentEntry filled through a DpoRecord and is appended to the
 * activity's adapter. Otherwise the server's "message" or the exception message is shown as a
 * toast. On error, the activity's page counter is stepped back and RefreshHelper's error text is
 * shown.
 */
package app.dpo;

import app.api.AppUtils;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.report.DocumentEntry;
import app.report.DpoRecord;
import app.suspect.RefreshHelper;

import com.ibnux.bnn.ui.dpo.DpoListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class DpoListCallback implements ApiCallback {
    public final DpoListActivity activity;
    public DpoListCallback(DpoListActivity activity) {this.activity = activity;}
    @Override
    public void onResponse(JSONObject response) {
        // The spinner is stopped before parsing, so it also stops when parsing throws.
        activity.binding.swipe.setRefreshing(false);
        try{
            if(response.getBoolean("success")){
                JSONArray array = response.getJSONArray("result");
                int count = array.length();

                for (int i =0;i<count;i++){
                    //parsing parent
                    JSONObject data = array.getJSONObject(i);
                    //parse items from parent
                    DocumentEntry documentEntry = new DocumentEntry();
                    documentEntry.fromJson(data, new DpoRecord());
                    // Entries are appended as each one is parsed, so a failure partway through
                    // keeps the entries already added.
                    activity.adapter.addItem(documentEntry);
                }


                // An empty page adds nothing, so no redraw is requested.
                if(count>0) activity.adapter.notifyDataSetChanged();
            }else{
                AppUtils.showToast(response.getString("message"), activity);
            }
        }catch (Exception e){
            e.printStackTrace();
            // An exception without a message gives no toast, only the stack trace.
            if(e.getMessage()!=null) AppUtils.showToast(e.getMessage(), activity);
        }
    }

    @Override
    public void onError(ApiException error) {
        // A next page that failed is asked for again by the next load-more.
        if (activity.page > 0) activity.page--;
        // RefreshHelper stops the spinner and returns the text shown in the toast.
        AppUtils.showToast(RefreshHelper.setRefreshingAndGetError(activity.binding.swipe, false, error), activity);
    }
}
