package app.syririx;

import app.api.AppUtils;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.suspect.RefreshHelper;

import com.ibnux.bnn.ui.kejardpo.SyririxDpoAddEditActivity;
import com.ibnux.bnn.ui.kejardpo.SyririxDpoListActivity;
import com.ibnux.bnn.ui.kejardpo.SyririxDpoViewActivity;

import org.json.JSONObject;

public class SyririxDpoEditListener implements ApiCallback {
    public final SyririxDpoAddEditActivity activity;
    public SyririxDpoEditListener(SyririxDpoAddEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(ApiException exc) {
        // The helper is given the refresh view, false and the error; its returned text is what the
        // toast shows.
        AppUtils.showToast(RefreshHelper.setRefreshingAndGetError(activity.binding.swipeRefresh, false, exc), activity);
    }
    @Override
    public void onResponse(JSONObject jSONObject) {
        jSONObject.toString();
        SyririxDpoAddEditActivity syririxDpoAddEditActivity = activity;
        // The spinner is stopped before parsing, so it stops even when the response cannot be
        // read.
        syririxDpoAddEditActivity.binding.swipeRefresh.setRefreshing(false);
        try {
            AppUtils.showToast(jSONObject.getString("message"), syririxDpoAddEditActivity);
            if (jSONObject.getBoolean("success")) {
                String obj = activity.binding.updateReportInput.getText().toString();
                // Bodies longer than 120 characters are cut and marked, e.g. 200 characters become
                // 123.
                String substring = obj.length() > 120 ? obj.substring(0, 120) + "..." : obj;
                String canonicalName = SyririxDpoViewActivity.class.getCanonicalName();
                // Reads the static field; the value is not used
                String tag = SyririxDpoListActivity.TAG;
                // Unlike an add, the notification opens the view screen and carries this report's
                // id.
                AppUtils.sendTopicNotification("semua", "Update Laporan Syririx DPO Baru!", substring, canonicalName, "dpo_today", "" + activity.report.id);
                // -1 is Activity.RESULT_OK, so the caller can reload.
                activity.setResult(-1);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(e.getMessage(), activity);
        }
    }
}
