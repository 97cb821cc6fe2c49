/*
 * Lists chase reports from "dpo_today" page by page, newest first. reload() clears the adapter,
 * resets page and calls load(), which shows the spinner and requests that page with a
 * SyririxDpoListListener. Scrolling to the end raises page and loads again while the spinner is
 * off. Tapping a report opens its view screen by id, and the add button opens the add/edit screen,
 * whose RESULT_OK reloads the list.
 */
package com.ibnux.bnn.ui.kejardpo;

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
import app.syririx.SyririxDpoListListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ibnux.bnn.R;

/**
 * The chase reports on wanted persons (table "dpo_today").
 */
public class SyririxDpoListActivity extends AppCompatActivity {
    /**
     * Request code for the add screen; onActivityResult reloads only for this code.
     */
    public static final int REQUEST_ADD = 232;
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
        public RecyclerView recyclerView;
        public FloatingActionButton addButton;
    }
    public TopicAdapter adapter;
    /** The page asked for last; reload() starts again at 0. */
    public int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syririx_dpo_list);
        binding = new Binding();
        binding.swipeRefresh = findViewById(R.id.swipeRefresh);
        binding.recyclerView = findViewById(R.id.recyclerView);
        binding.addButton = findViewById(R.id.floatingActionButton);

        adapter = new TopicAdapter(new ResultCallback() {
            @Override
            public void onResult(Object object) {
                Intent intent = new Intent(SyririxDpoListActivity.this, SyririxDpoViewActivity.class);
                intent.putExtra("id", ((DocumentEntry) object).id);
                // Started without a result, so edits made from the view screen do not reload this
                // list.
                startActivity(intent);
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener(llm) {
            @Override
            public void onLoadMore() {
                // Called on every scroll at the end: one page at a time.
                if (!binding.swipeRefresh.isRefreshing()) {
                    // The spinner is the busy flag because load() turns it on; from page 0 the
                    // first trigger asks for page 1.
                    page++;
                    load();
                }
            }
        });
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SyririxDpoListActivity.this, SyririxDpoAddEditActivity.class), REQUEST_ADD);
            }
        });
        // Initial fill, once the adapter and all listeners are in place.
        reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    /** The listener appends, so the list is emptied first. */
    public void reload() {
        adapter.clear();
        page = 0;
        load();
    }

    public void load() {
        // Set before the request so that onLoadMore sees a load as busy.
        binding.swipeRefresh.setRefreshing(true);
        // Sorted by created_at descending, with empty search text.
        BnnApi.searchItems("dpo_today", "created_at", "DESC", page, "", new SyririxDpoListListener(this));
    }
}
