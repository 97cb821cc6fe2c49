/*
 * Loads a single Syririx DPO report for the view screen. A successful reply is parsed into a
 * DocumentEntry with Complaint details, stored as activity.report and shown through showReport;
 * otherwise the server message or a parse error appears as a toast.
 */
package app.syririx;

import app.api.AppUtils;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.report.Complaint;
import app.report.DocumentEntry;
import app.suspect.RefreshHelper;

import com.ibnux.bnn.ui.kejardpo.SyririxDpoViewActivity;

import org.json.JSONObject;

public class SyririxDpoViewListener implements ApiCallback {
    public final SyririxDpoViewActivity activity;
    public SyririxDpoViewListener(SyririxDpoViewActivity syririxDpoViewActivity) {
        this.activity = syririxDpoViewActivity;
    }
    @Override
    public void onError(ApiException exc) {
        // The toast uses the exception's own message and appears only when the helper returns
        // something non-null.
        if (RefreshHelper.setRefreshingAndGetError(activity.binding.swipeRefresh, false, exc) != null) {
            AppUtils.showToast(exc.getMessage(), activity);
        }
    }
    @Override
    public void onResponse(JSONObject jSONObject) {
        activity.binding.swipeRefresh.setRefreshing(false);
        try {
            if (jSONObject.getBoolean("success")) {
                DocumentEntry documentEntry = new DocumentEntry();
                documentEntry.fromJson(jSONObject.getJSONObject("result"), new Complaint());
                // Reached only after fromJson finishes, so a parse failure keeps the report
                // already held.
                activity.report = documentEntry;
                activity.showReport();
            } else {
                AppUtils.showToast(jSONObject.getString("message"), activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast("Parsing error: " + e.getMessage(), activity);
        }
    }
}
