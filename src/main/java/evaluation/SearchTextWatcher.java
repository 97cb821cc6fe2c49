/*
 * Drives the live search behind the add/edit screen's suggestion field. After each edit that
 * leaves two or more characters, it searches "dpo" records by title, ascending, from page 0. It
 * then refills both activity.suggestions and the dropdown adapter from the reply. The two lists
 * are filled in the same order, and each adapter row ends in "#" plus the entry id, which
 * SuggestionAdapter parses to find the entry again.
 */
package evaluation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import app.api.BnnApi;
import app.error.ApiException;
import app.callback.ApiCallback;
import app.report.DocumentEntry;
import app.report.DpoRecord;
import app.request.RequestManager;

import com.ibnux.bnn.ui.evaluasi.EvaluasiAddEditActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTextWatcher implements TextWatcher {
    public final ArrayAdapter adapter;
    public final EvaluasiAddEditActivity activity;

    public SearchTextWatcher(EvaluasiAddEditActivity activity, ArrayAdapter adapter) {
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
        // Reads the field itself rather than s; with zero or one character no request is sent and
        // the previous suggestions stay.
        if(activity.binding.suggestionInput.getText().length()>1) {
            // The same "dpo" key is given to cancel just before each new search.
            RequestManager.cancel("dpo");
            BnnApi.searchItems("dpo", "title", "ASC", 0,
                    activity.binding.suggestionInput.getText().toString(),
                    new ApiCallback() {
                        @Override
                        public void onError(ApiException error) {
                            // Failures are only logged; the dropdown keeps its earlier rows.
                            error.printStackTrace();
                        }

                        @Override
                        public void onResponse(JSONObject jso) {
                            try{
                                // Both lists are emptied before parsing, so a reply that fails
                                // midway leaves only the rows parsed before the error.
                                activity.suggestions.clear();
                                adapter.clear();
                                JSONArray jsonArray = jso.getJSONArray("result");
                                int len = jsonArray.length();
                                for(int i=0;i<len;i++){
                                    DocumentEntry entry = new DocumentEntry();
                                    entry.fromJson(jsonArray.getJSONObject(i), new DpoRecord());
                                    activity.suggestions.add(entry);
                                    // Example: title T, gender L, network N and id 7 give the row
                                    // "T | L | N #7".
                                    adapter.add(entry.title
                                            +" | "
                                            +((DpoRecord)entry.detail).gender
                                            +" | "
                                            +((DpoRecord)entry.detail).network+" #"+entry.id);

                                }
                                adapter.notifyDataSetChanged();
                                // the field filtered the previous reply's rows: show this reply's
                                adapter.getFilter().filter(null);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
