/*
 * Lists evaluation records from the server page by page, newest first, and opens a record or the
 * add screen from it. reload() empties the adapter, resets page to 0 and calls load(), which shows
 * the refresh spinner and asks BnnApi for that page with a ListCallback bound to this activity.
 * The endless-scroll listener raises page and calls load() again, using the spinner as the busy
 * flag. Any screen started here that returns RESULT_OK triggers reload().
 */
package com.ibnux.bnn.ui.evaluasi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.api.BnnApi;
import app.forum.EndlessScrollListener;
import app.forum.TopicAdapter;
import app.report.DocumentEntry;
import app.report.ResultCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ibnux.bnn.R;
import evaluation.ListCallback;

/**
 * The evaluations (table "evaluasi").
 */
public class EvaluasiListActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate before any listener is set, so every handler can rely on its views
     * being present.
     */
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout refreshLayout;
        public RecyclerView recyclerView;
        public FloatingActionButton floatingActionButton;
    }
    public TopicAdapter adapter;
    /**
     * Index of the last page asked for; 0 is the first page, and reload() sets it back to 0.
     */
    public int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluasi_list);
        binding = new Binding();
        binding.refreshLayout = findViewById(R.id.refreshLayout);
        binding.recyclerView = findViewById(R.id.recyclerView);
        binding.floatingActionButton = findViewById(R.id.floatingActionButton);

        adapter = new TopicAdapter(new ResultCallback() {
            @Override
            public void onResult(Object object) {
                Intent intent = new Intent(EvaluasiListActivity.this, EvaluasiViewActivity.class);
                intent.putExtra("id", ((DocumentEntry) object).id);
                // Request code 1 is shared with the add screen; onActivityResult ignores the code
                // and reloads on any RESULT_OK.
                startActivityForResult(intent, 1);
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener(llm) {
            @Override
            public void onLoadMore() {
                // fires on every scroll at the end: one page at a time
                if (!binding.refreshLayout.isRefreshing()) {
                    // The spinner doubles as the busy flag: load() turns it on, so while a page is
                    // in flight further scroll events are dropped. From page 0 the first trigger
                    // asks for page 1.
                    page++;
                    load();
                }
            }
        });
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        binding.floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(EvaluasiListActivity.this, EvaluasiAddEditActivity.class), 1);
            }
        });
        // The first load runs here, after the adapter and all listeners exist.
        reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    /** ListCallback appends, so a reload empties the list first. */
    public void reload() {
        adapter.clear();
        page = 0;
        load();
    }

    public void load() {
        // Turned on before the request so that onLoadMore's check sees a load as busy.
        binding.refreshLayout.setRefreshing(true);
        // Sorted by created_at descending with an empty search string; the page index selects
        // which slice the server returns.
        BnnApi.searchItems("evaluasi", "created_at", "DESC", page, "", new ListCallback(this));
    }
}
