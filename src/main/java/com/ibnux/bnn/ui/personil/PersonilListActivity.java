/*
 * Lists personnel sorted by title ascending, loads further pages as the user scrolls, and opens a
 * person's view screen on tap. The activity is itself the adapter's ResultCallback, so row taps
 * arrive in onResult(). load() sets the loading flag, asks BnnApi for the current page and, on
 * success, appends each result as a UserRecord. The flag keeps the scroll listener from requesting
 * two pages at once.
 */
package com.ibnux.bnn.ui.personil;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ibnux.bnn.R;

import app.api.AppUtils;
import app.api.BnnApi;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.forum.EndlessScrollListener;
import app.forum.PersonilAdapter;
import app.report.ResultCallback;
import app.report.UserRecord;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The personnel list (table "personil").
 */
public class PersonilListActivity extends AppCompatActivity implements ResultCallback {
    public PersonilAdapter adapter;
    public int page = 0;
    /**
     * True from a load() call until its response or error arrives.
     */
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personil_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PersonilAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Every scroll event at the end calls this: only one page is asked for at a time.
                if (!loading) {
                    // From page 0 the first trigger asks for page 1.
                    page++;
                    load();
                }
            }
        });
        load();
    }

    /** Appends the next page of personnel. */
    public void load() {
        loading = true;
        BnnApi.searchItems("personil", "title", "ASC", page, "", new ApiCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared first, so even a response that fails to parse lets the next scroll ask
                // again.
                loading = false;
                try {
                    if (response.getBoolean("success")) {
                        JSONArray array = response.getJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            // Rows are appended and never cleared: page 1's rows follow page 0's.
                            adapter.items.add(new UserRecord().fromJson(array.getJSONObject(i)));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        AppUtils.showToast(response.getString("message"), PersonilListActivity.this);
                    }
                } catch (Exception e) {
                    // Covers missing keys and parse failures: they are logged and shown as a
                    // toast, and the page counter stays as it is.
                    e.printStackTrace();
                    AppUtils.showToast(e.getMessage(), PersonilListActivity.this);
                }
            }

            @Override
            public void onError(ApiException error) {
                loading = false;
                // A next page that failed is asked for again by the next load-more.
                if (page > 0) page--;
                AppUtils.showToast(error.getMessage(), PersonilListActivity.this);
            }
        });
    }

    @Override
    public void onResult(Object item) {
        Intent intent = new Intent(this, PersonilViewActivity.class);
        // Only the id is passed; the view screen fetches the record itself.
        intent.putExtra("id", ((UserRecord) item).id);
        startActivity(intent);
    }
}
