/*
 * Receives pages of Syririx DPO reports for the list screen and appends them to its adapter. A
 * successful reply adds one DocumentEntry per result row with Complaint details; an unsuccessful
 * one shows the server message. The spinner is stopped on every reply, and an error rolls the page
 * counter back before its toast.
 */
package app.syririx;

import app.api.AppUtils;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.report.Complaint;
import app.report.DocumentEntry;
import app.suspect.RefreshHelper;

import com.ibnux.bnn.ui.kejardpo.SyririxDpoListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyririxDpoListListener implements ApiCallback {
    public final SyririxDpoListActivity activity;
    public SyririxDpoListListener(SyririxDpoListActivity syririxDpoListActivity) {
        this.activity = syririxDpoListActivity;
    }
    @Override
    public void onError(ApiException exc) {
        // A next page that failed is asked for again by the next load-more.
        if (activity.page > 0) activity.page--;
        AppUtils.showToast(RefreshHelper.setRefreshingAndGetError(activity.binding.swipeRefresh, false, exc), activity);
    }
    @Override
    public void onResponse(JSONObject jSONObject) {
        activity.binding.swipeRefresh.setRefreshing(false);
        try {
            if (jSONObject.getBoolean("success")) {
                JSONArray jSONArray = jSONObject.getJSONArray("result");
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    DocumentEntry documentEntry = new DocumentEntry();
                    documentEntry.fromJson(jSONArray.getJSONObject(i), new Complaint());
                    // Rows are appended, never replacing earlier pages, so a full reload needs
                    // adapter.items emptied before page 0 is asked for.
                    activity.adapter.items.add(documentEntry);
                }
                // An empty page leaves the list as it was and skips the redraw.
                if (length > 0) {
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                AppUtils.showToast(jSONObject.getString("message"), activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions with no message are logged without a toast.
            if (e.getMessage() != null) {
                AppUtils.showToast(e.getMessage(), activity);
            }
        }
    }
}
