/*
 * Does the same page-append handling as DiskusiListLoadCallback for the replies list of a
 * DiskusiViewActivity. Each reply in the result array becomes a DocumentEntry added to the end of
 * the activity's adapter items, using the activity's swipeRefresh, adapter and page fields. On an
 * error response page drops by one only when it is above 0. A failed page 2 becomes 1, while a
 * failed first page stays at 0.
 */
package app.diskusi;

import com.ibnux.bnn.ui.diskusi.DiskusiViewActivity;

import app.api.AppUtils;
import app.report.DocumentEntry;
import app.report.ReportWithFiles;
import app.suspect.RefreshHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import app.callback.ApiCallback;
import app.error.ApiException;

public class DiskusiRepliesLoadCallback implements ApiCallback {
    public final DiskusiViewActivity activity;

    public DiskusiRepliesLoadCallback(DiskusiViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        // Stops the spinner before parsing, so it stops on every response path.
        activity.binding.swipeRefresh.setRefreshing(false);
        try {
            if (json.getBoolean("success")) {
                JSONArray jsonArray = json.getJSONArray("result");
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    DocumentEntry item = new DocumentEntry();
                    item.fromJson(jsonArray.getJSONObject(i), new ReportWithFiles());
                    // Appended after replies already shown, so earlier pages stay in place.
                    activity.adapter.items.add(item);
                }
                // notifyDataSetChanged runs only when at least one reply arrived.
                if(count>0){
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                // A false success leaves page unchanged.
                AppUtils.showToast(json.getString("message"), activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(e.getMessage()!=null) AppUtils.showToast(e.getMessage(), activity);
        }
    }

    @Override
    public void onError(ApiException e) {
        // A next page that failed is asked for again by the next load-more.
        if (activity.page > 0) activity.page--;
        // Whatever string the helper returns for the swipe layout and error is shown as the toast.
        AppUtils.showToast(RefreshHelper.setRefreshingAndGetError(
                activity.binding.swipeRefresh,
                false,
                e), activity);
    }
}
