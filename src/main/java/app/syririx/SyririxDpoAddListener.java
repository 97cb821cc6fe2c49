package app.syririx;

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
        SyririxDpoAddEditActivity syririxDpoAddEditActivity = activity;
        // The spinner is stopped before parsing, so it stops even when the response cannot be
        // read.
        syririxDpoAddEditActivity.binding.swipeRefresh.setRefreshing(false);
        try {
            // The server message is shown whether or not the call succeeded.
            AppUtils.showToast(jSONObject.getString("message"), syririxDpoAddEditActivity);
            if (jSONObject.getBoolean("success")) {
                String obj = activity.binding.newReportInput.getText().toString();
                // Bodies longer than 120 characters are cut and marked, e.g. 200 characters become
                // 123.
                AppUtils.sendTopicNotification("semua", "Laporan Syririx DPO Baru Telah ditambahkan!", obj.length() > 120 ? obj.substring(0, 120) + "..." : obj, SyririxDpoListActivity.class.getCanonicalName(), "", "0");
                // -1 is Activity.RESULT_OK, so the caller can reload its list.
                activity.setResult(-1);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(e.getMessage(), activity);
        }
    }
}
