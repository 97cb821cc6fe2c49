/*
 * Loads a single discussion topic for DiskusiViewActivity. The result object is parsed into a
 * DocumentEntry, stored as the activity's topic and then shown through refreshView.
 */
package app.diskusi;

import com.ibnux.bnn.ui.diskusi.DiskusiViewActivity;

import org.json.JSONObject;

import app.api.AppUtils;
import app.report.DocumentEntry;
import app.report.ReportWithFiles;
import app.suspect.RefreshHelper;
import app.callback.ApiCallback;
import app.error.ApiException;

public class DiskusiViewLoadCallback implements ApiCallback {
    public final DiskusiViewActivity activity;

    public DiskusiViewLoadCallback(DiskusiViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
        String error = RefreshHelper.setRefreshingAndGetError(
                activity.binding.swipeRefresh,
                false,
                e);
        // The toast appears only when the helper returns a non-null string, and it shows the
        // exception's own message rather than that string.
        if (error != null) {
            AppUtils.showToast("onError: " + e.getMessage(), activity);
        }
    }

    @Override
    public void onResponse(JSONObject json) {
        activity.binding.swipeRefresh.setRefreshing(false);
        try {
            if (json.getBoolean("success")) {
                JSONObject item = json.getJSONObject("result");
                DocumentEntry listItem = new DocumentEntry();
                listItem.fromJson(item, new ReportWithFiles());
                activity.topic = listItem;
                // topic is assigned before refreshView is called, so the redraw uses the new
                // entry.
                activity.refreshView();
            } else {
                // A false success keeps the previous topic and view unchanged.
                AppUtils.showToast(json.getString("message"), activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parsing failure also leaves topic as it was, since it is assigned only after
            // fromJson returns.
            AppUtils.showToast("Parsing error: " + e.getMessage(), activity);
        }
    }
}
