/*
 * Handles the server reply to updating a Syririx DPO report. It follows the add flow but takes the
 * text from the update field, and the notification names SyririxDpoViewActivity with "dpo_today"
 * and the report id, e.g. id 42 passed as "42". On success the screen closes with RESULT_OK;
 * otherwise only the server message is shown.
 */
package app.syririx;

import android.app.Activity;

import app.api.AppUtils;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.suspect.RefreshHelper;

import com.ibnux.bnn.ui.kejardpo.SyririxDpoAddEditActivity;
import com.ibnux.bnn.ui.kejardpo.SyririxDpoViewActivity;

import org.json.JSONObject;

public class SyririxDpoEditListener implements ApiCallback {
    public final SyririxDpoAddEditActivity activity;
    public SyririxDpoEditListener(SyririxDpoAddEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(ApiException exc) {
        AppUtils.showToast(RefreshHelper.setRefreshingAndGetError(activity.binding.swipeRefresh, false, exc), activity);
    }
    @Override
    public void onResponse(JSONObject jSONObject) {
        activity.binding.swipeRefresh.setRefreshing(false);
        try {
            AppUtils.showToast(jSONObject.getString("message"), activity);
            if (jSONObject.getBoolean("success")) {
                String obj = activity.binding.updateReportInput.getText().toString();
                // Same 120-character cut as for new reports: 130 characters become the first 120
                // plus "...".
                String substring = obj.length() > 120 ? obj.substring(0, 120) + "..." : obj;
                String canonicalName = SyririxDpoViewActivity.class.getCanonicalName();
                AppUtils.sendTopicNotification("semua", "Update Laporan Syririx DPO Baru!", substring, canonicalName, "dpo_today", "" + activity.report.id);
                // RESULT_OK lets the caller reload.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The screen stays open so the user can retry the update.
            AppUtils.showToast(e.getMessage(), activity);
        }
    }
}
