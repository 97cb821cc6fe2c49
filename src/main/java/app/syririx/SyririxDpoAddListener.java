/*
 * Handles the server reply to creating a Syririx DPO report from the add/edit screen. The spinner
 * is stopped and the server message shown in every reply; on success it sends a notification to
 * the "semua" topic carrying the report text and closes the screen.
 */
package app.syririx;

import android.app.Activity;

import app.api.AppUtils;
import app.callback.ApiCallback;
import app.suspect.RefreshHelper;
import app.error.ApiException;

import com.ibnux.bnn.ui.kejardpo.SyririxDpoAddEditActivity;
import com.ibnux.bnn.ui.kejardpo.SyririxDpoListActivity;

import org.json.JSONObject;

public class SyririxDpoAddListener implements ApiCallback {
    public final SyririxDpoAddEditActivity activity;
    public SyririxDpoAddListener(SyririxDpoAddEditActivity activity) {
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
                String obj = activity.binding.newReportInput.getText().toString();
                // Report text over 120 characters is cut to its first 120 plus "...", so a
                // 150-character report becomes 123 characters.
                AppUtils.sendTopicNotification("semua", "Laporan Syririx DPO Baru Telah ditambahkan!", obj.length() > 120 ? obj.substring(0, 120) + "..." : obj, SyririxDpoListActivity.class.getCanonicalName(), "", "0");
                // RESULT_OK lets the caller reload its list.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers both a missing message or success key and a failure while notifying; the
            // screen stays open.
            AppUtils.showToast(e.getMessage(), activity);
        }
    }
}
