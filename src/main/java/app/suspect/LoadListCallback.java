/*
 * Handles the list-load reply for the list screen. On success it turns each element of "result"
 * into a DocumentEntry with an ArrestReport detail and appends them to the activity's adapter, so
 * successive pages accumulate. A false success flag shows the server message, a parse failure
 * shows a toast, and onError steps the page counter back and stops the spinner.
 */
package app.suspect;

import app.forum.AchievementAdapter;
import app.report.ArrestReport;
import app.report.DocumentEntry;
import app.api.AppUtils;

import com.ibnux.bnn.ui.capaian.CapaianListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import app.callback.ApiCallback;
import app.error.ApiException;

public class LoadListCallback implements ApiCallback {

    public final CapaianListActivity activity;

    public LoadListCallback(CapaianListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // The spinner stops before parsing, so it ends even when parsing throws.
        activity.binding.swipeRefresh.setRefreshing(false);
        try {
            if (jsonObject.getBoolean("success")) {
                JSONArray list = jsonObject.getJSONArray("result");
                int length = list.length();
                // Entries are gathered locally first, so a failure midway adds none of this
                // reply's rows.
                ArrayList<DocumentEntry> localEntryList = new ArrayList<>();
                for (int i = 0; i < length; ) {
                    DocumentEntry item = new DocumentEntry();
                    item.fromJson(list.getJSONObject(i), new ArrestReport());
                    localEntryList.add(item);
                    i++;
                }
                AchievementAdapter adapter = activity.adapter;
                adapter.items.addAll(localEntryList);
                adapter.notifyDataSetChanged();
            } else {
                AppUtils.showToast(jsonObject.getString("message"), activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast("Parsing error: " + e.getMessage(), activity);
        }
    }

    @Override
    public void onError(ApiException error) {
        // A next page that failed is asked for again by the next load-more.
        if (activity.page > 0) activity.page--;
        String cause = RefreshHelper.setRefreshingAndGetError(activity.binding.swipeRefresh, false, error);
        // A null error message gets no toast.
        if (cause != null) {
            AppUtils.showToast("onError: " + error.getMessage(), activity);
        }
    }
}
