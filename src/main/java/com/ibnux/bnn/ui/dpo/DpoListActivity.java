/*
 * Lists entries of table "dpo" sorted by title ascending, loading one page at a time through
 * BnnApi.searchItems and DpoListCallback. The page number and the swipe spinner act as shared
 * state: load turns the spinner on, and reload resets page to 0 and empties the adapter. Scrolling
 * to the end asks for the next page only while no load is shown as running. Adding opens
 * DpoAddEditActivity for a result, RESULT_OK reloads, and a tapped row arrives in onResult and
 * opens DpoViewActivity with the entry as JSON.
 */
package com.ibnux.bnn.ui.dpo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ibnux.bnn.R;

import app.api.BnnApi;
import app.dpo.DpoListCallback;
import app.forum.DpoAdapter;
import app.forum.EndlessScrollListener;
import app.report.DocumentEntry;
import app.report.ResultCallback;

/**
 * The list of wanted persons (table "dpo").
 */
public class DpoListActivity extends AppCompatActivity implements ResultCallback {
    /**
     * Request code for the add screen, matched in onActivityResult; being static and non-final, it
     * is one value shared by every instance.
     */
    public static int requestCode = 232;
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipe;
        public RecyclerView recyclerView;
        public Button buttonTambah;
    }
    public DpoAdapter adapter;
    /**
     * Index of the page last requested, starting at 0.
     */
    public int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpo_list);
        binding = new Binding();
        binding.swipe = findViewById(R.id.swipe);
        binding.recyclerView = findViewById(R.id.recyclerView);
        binding.buttonTambah = findViewById(R.id.buttonTambah);

        adapter = new DpoAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Every scroll event at the end calls this: only one page is asked for at a time.
                if (!binding.swipe.isRefreshing()) {
                    page++;
                    load();
                }
            }
        });
        binding.swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        binding.buttonTambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(DpoListActivity.this, DpoAddEditActivity.class), requestCode);
            }
        });
        // The first load is posted so it runs once the swipe layout is attached, letting its
        // spinner show.
        binding.swipe.post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    /** Empties the list and loads it again from page 0 (DpoListCallback only appends). */
    public void reload() {
        page = 0;
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        load();
    }

    public void load() {
        binding.swipe.setRefreshing(true);
        BnnApi.searchItems("dpo", "title", "ASC", page, "", new DpoListCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode parameter hides the static field, so the field must be named through the
        // class.
        if (requestCode == DpoListActivity.requestCode && resultCode == RESULT_OK) {
            reload();
        }
    }

    @Override
    public void onResult(Object item) {
        Intent intent = new Intent(this, DpoViewActivity.class);
        intent.putExtra("data", ((DocumentEntry) item).toJsonString());
        startActivity(intent);
    }
}
