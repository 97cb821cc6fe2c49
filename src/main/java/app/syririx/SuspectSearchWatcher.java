/*
 * Runs a suspect search as the user types in the add/edit screen's search field and fills a
 * dropdown adapter with the matches. Each change leaving two or more characters cancels the
 * earlier request tagged "dpo" and sends a new one. The reply replaces both the activity's
 * searchResults list and the adapter's labels, which are filled in the same order. Errors are only
 * logged.
 */
package app.syririx;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import app.api.BnnApi;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.report.DocumentEntry;
import app.report.DpoRecord;
import app.request.RequestManager;

import com.ibnux.bnn.ui.kejardpo.SyririxDpoAddEditActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuspectSearchWatcher implements TextWatcher {
    public final SyririxDpoAddEditActivity activity;
    public final ArrayAdapter adapter;
    public SuspectSearchWatcher(SyririxDpoAddEditActivity syririxDpoAddEditActivity, ArrayAdapter arrayAdapter) {
        this.activity = syririxDpoAddEditActivity;
        this.adapter = arrayAdapter;
    }
    @Override
    public void afterTextChanged(Editable editable) {
        // With fewer than two characters nothing is sent and the last results stay shown; an
        // emptied field after a pick therefore triggers no search.
        if (this.activity.binding.searchInput.getText().length() > 1) {
            // Cancelling by the same tag that searchItems is given drops the earlier search before
            // the new one starts.
            RequestManager.cancel("dpo");
            BnnApi.searchItems("dpo", "title", "ASC", 0, this.activity.binding.searchInput.getText().toString(), new ApiCallback() {
                @Override
                public void onError(ApiException exc) {
                    exc.printStackTrace();
                }
                @Override
                public void onResponse(JSONObject jSONObject) {
                    try {
                        // Both lists are cleared first so a reply replaces rather than appends; if
                        // parsing fails part way, they keep only the rows read so far.
                        SuspectSearchWatcher.this.activity.searchResults.clear();
                        SuspectSearchWatcher.this.adapter.clear();
                        JSONArray jSONArray = jSONObject.getJSONArray("result");
                        int length = jSONArray.length();
                        for (int i = 0; i < length; i++) {
                            DocumentEntry documentEntry = new DocumentEntry();
                            documentEntry.fromJson(jSONArray.getJSONObject(i), new DpoRecord());
                            SuspectSearchWatcher.this.activity.searchResults.add(documentEntry);
                            // The " #id" suffix is parsed back by SyririxDpoSuspectAdapter to find
                            // the entry, so this format must stay in step with it.
                            SuspectSearchWatcher.this.adapter.add(documentEntry.title + " | " + ((DpoRecord) documentEntry.detail).gender + " | " + ((DpoRecord) documentEntry.detail).network + " #" + documentEntry.id);
                        }
                        SuspectSearchWatcher.this.adapter.notifyDataSetChanged();
                        // the field filtered the previous reply's rows: show this reply's
                        SuspectSearchWatcher.this.adapter.getFilter().filter(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
