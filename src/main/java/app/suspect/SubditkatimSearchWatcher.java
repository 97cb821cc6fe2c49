/*
 * Drives the subditkatim suggestions on the add/edit screen. After each edit, once the field holds
 * two or more characters, it cancels the request tagged "list_subditkatim" and sends a new search
 * with that tag, title-sorted ascending from offset 0. The reply replaces the adapter's items with
 * each result's title; errors and parse failures are only printed.
 */
package app.suspect;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import app.api.BnnApi;

import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.request.RequestManager;

public class SubditkatimSearchWatcher  implements TextWatcher {
    public final CapaianAddEditActivity activity;
    public final ArrayAdapter adapter;

    public SubditkatimSearchWatcher(CapaianAddEditActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Shorter text sends no request and keeps the old suggestions; "x" is ignored, "xy"
        // searches.
        if (activity.binding.subditkatimSearch.getText().length() > 1) {
            // Cancels the search sent earlier under this tag before the new one goes out.
            RequestManager.cancel("list_subditkatim");
            BnnApi.searchItems("list_subditkatim", "title", "ASC", 0, activity.binding.subditkatimSearch.getText().toString(), new ApiCallback() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        JSONArray result = jsonObject.getJSONArray("result");
                        // Clearing before the loop means a reply with an empty result leaves the
                        // list empty.
                        adapter.clear();
                        for (int i=0; i< result.length();i++){
                            adapter.add(result.getJSONObject(i).getString("title"));
                        }
                        adapter.notifyDataSetChanged();
                        // the field filtered the previous reply's rows: show this reply's
                        adapter.getFilter().filter(null);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }



                @Override
                public void onError(ApiException error) {
                    error.printStackTrace();
                }
            });
        }
    }
}
