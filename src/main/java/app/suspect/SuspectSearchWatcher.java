/*
 * Drives the suspect search on the add/edit screen. Once the field holds two or more characters,
 * each edit cancels the pending "dpo" request and sends a new title-sorted search from offset 0.
 * The reply rebuilds two parallel lists: activity.searchResults keeps the parsed DocumentEntry
 * objects with DpoRecord details, and the adapter gets one display line per entry.
 * SuspectListAdapter later reads the id after '#' in a tapped line to find its entry in
 * searchResults.
 */
package app.suspect;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import app.api.BnnApi;
import app.report.DocumentEntry;
import app.report.DpoRecord;

import com.ibnux.bnn.ui.capaian.CapaianAddEditActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.request.RequestManager;

public class SuspectSearchWatcher implements TextWatcher {
    public final CapaianAddEditActivity activity;
    public final ArrayAdapter adapter;

    public SuspectSearchWatcher(CapaianAddEditActivity activity, ArrayAdapter adapter) {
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

                                // Shorter text sends no request and leaves the previous results
                                // and suggestions untouched.
                                if (activity.binding.suspectSearch.getText().length() > 1) {
                                    RequestManager.cancel("dpo");
                                    BnnApi.searchItems("dpo", "title", "ASC", 0, activity.binding.suspectSearch.getText().toString(), new ApiCallback() {
                                        @Override
                                        public void onResponse(JSONObject jsonObject) {
                                            try {
                                                // Both lists are cleared together so lines and
                                                // entries stay in step; a parse failure midway
                                                // leaves both holding only the rows read so far.
                                                activity.searchResults.clear();
                                                adapter.clear();
                                                JSONArray result = jsonObject.getJSONArray("result");
                                                for (int i=0; i< result.length();i++){
                                                    DocumentEntry item = new DocumentEntry();
                                                    item.fromJson(result.getJSONObject(i), new DpoRecord());
                                                    activity.searchResults.add(item);
                                                    // Title "X", gender "M", network "N" and id 12 give
                                                    // "X | M | N #12"; a '#' inside an earlier field
                                                    // would shift the piece the tap handler reads as the
                                                    // id.
                                                    adapter.add(item.title+" | "+((DpoRecord) item.detail).gender+" | "+((DpoRecord) item.detail).network+" #"+item.id);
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
