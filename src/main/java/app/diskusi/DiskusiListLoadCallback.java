/*
 * Handles the response to a load-more request from DiskusiListFragment by parsing the result array
 * into DocumentEntry objects. It adds them to the end of the fragment's adapter list. It uses the
 * fragment's binding, adapter and page fields directly, and is constructed only in onLoadMore,
 * after onCreateView has set them. On an error response it lowers page by one: a failed page 3
 * sets page back to 2, and the next load-more asks for 3 again.
 */
package app.diskusi;

import app.api.AppUtils;
import app.report.DocumentEntry;
import app.report.ReportWithFiles;
import app.suspect.RefreshHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import app.callback.ApiCallback;
import app.error.ApiException;

public class DiskusiListLoadCallback implements ApiCallback {
    public final DiskusiListFragment fragment;

    public DiskusiListLoadCallback(DiskusiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        // The spinner is turned off before parsing, so it stops even when parsing throws.
        fragment.binding.swipe.setRefreshing(false);
        try {
            if (json.getBoolean("success")) {
                JSONArray jsonArray = json.getJSONArray("result");
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    DocumentEntry item = new DocumentEntry();
                    item.fromJson(jsonArray.getJSONObject(i), new ReportWithFiles());
                    // Rows go straight into adapter.items after those of earlier pages, and the
                    // view is told once after the loop.
                    fragment.adapter.items.add(item);
                }
                // notifyDataSetChanged runs only when the page held rows, so an empty last page
                // changes nothing.
                if(count>0){
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                // A false success keeps page raised, so the next load-more moves past this page.
                AppUtils.showToast(json.getString("message"), fragment.getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rows parsed before the failure stay in adapter.items. The toast is skipped when the
            // exception has no message.
            if(e.getMessage()!=null) AppUtils.showToast(e.getMessage(), fragment.getActivity());
        }
    }

    @Override
    public void onError(ApiException e) {
        // The page that failed is asked for again by the next load-more.
        fragment.page--;
        // The helper receives the swipe layout, false and the error, and whatever string it
        // returns is shown as the toast.
        AppUtils.showToast(RefreshHelper.setRefreshingAndGetError(
                fragment.binding.swipe,
                false,
                e), fragment.getActivity());
    }
}
