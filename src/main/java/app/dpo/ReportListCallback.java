/*
 * Handles replies to the load-more requests of ReportListFragment. Each element of "result" is
 * parsed into a DocumentEntry filled through an ArrestReport. The whole page is then appended to
 * the fragment's adapter. Failures show a toast and step the fragment's page counter back.
 */
package app.dpo;

import app.api.AppUtils;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.forum.AchievementAdapter;
import app.report.ArrestReport;
import app.report.DocumentEntry;
import app.suspect.RefreshHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportListCallback implements ApiCallback {
    public final ReportListFragment fragment;
    public ReportListCallback(ReportListFragment fragment) {this.fragment = fragment;}
    @Override
    public void onResponse(JSONObject response) {
        fragment.binding.swipe.setRefreshing(false);
        try{
            if(response.getBoolean("success")){
                JSONArray array = response.getJSONArray("result");
                int count = array.length();
                // Entries are gathered locally first, so an exception partway through adds none of
                // this page to the adapter.
                ArrayList<DocumentEntry> items = new ArrayList<>();
                for (int i =0;i<count;i++){
                    //parsing parent
                    JSONObject data = array.getJSONObject(i);
                    //parse items from parent
                    DocumentEntry entry = new DocumentEntry();
                    entry.fromJson(data, new ArrestReport());
                    items.add(entry);
                }

                AchievementAdapter adapter = fragment.adapter;
                // Items are appended after those already listed, because this callback serves
                // later pages; reloadData clears the adapter before the first page.
                adapter.items.addAll(items);
                adapter.notifyDataSetChanged();
            }else{
                AppUtils.showToast(response.getString("message"), fragment.getContext());
            }
        }catch (Exception e){
            e.printStackTrace();
            // Parse failures and missing JSON keys both land here, and the list stays unchanged.
            AppUtils.showToast( "Parsing error: "+e.getMessage(), fragment.getContext());
        }
    }

    @Override
    public void onError(ApiException error) {
        // The page that failed is asked for again by the next load-more.
        fragment.page--;
        // The toast is shown only when RefreshHelper returns a non-null value. Its text is built
        // from error.getMessage(), not from that returned value.
        if(RefreshHelper.setRefreshingAndGetError(fragment.binding.swipe, false, error)!=null){
            AppUtils.showToast("onError: "+ error.getMessage(), fragment.getContext());
        }
    }
}
