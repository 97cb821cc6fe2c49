package com.ibnux.bnn.ui.capaian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ibnux.bnn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.BnnApi;
import app.forum.AchievementAdapter;
import app.forum.EndlessScrollListener;
import app.report.DocumentEntry;
import app.report.ResultCallback;
import app.request.RequestManager;
import app.suspect.ItemSelectListener;
import app.suspect.LoadListCallback;

/**
 * The arrest reports (table "capaian") of the selected year.
 */
public class CapaianListActivity extends AppCompatActivity {
    public static final int REQUEST_ADD = 232;
    public static final int REQUEST_VIEW = 233;
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
        public Spinner spinnerTahun;
        public RecyclerView recyclerView;
        public FloatingActionButton floatingActionButton;
    }
    public AchievementAdapter adapter;
    public int selectedFilter;
    public int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capaian_list);
        binding = new Binding();
        binding.swipeRefresh = findViewById(R.id.swipeRefresh);
        binding.spinnerTahun = findViewById(R.id.spinnerTahun);
        binding.recyclerView = findViewById(R.id.recyclerView);
        binding.floatingActionButton = findViewById(R.id.floatingActionButton);

        adapter = new AchievementAdapter(new ResultCallback() {
            @Override
            public void onResult(Object object) {
                Intent intent = new Intent(CapaianListActivity.this, CapaianViewActivity.class);
                intent.putExtra("data", ((DocumentEntry) object).toJsonString());
                startActivityForResult(intent, REQUEST_VIEW);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Every scroll event at the end calls this: only one page is asked for at a time.
                if (!binding.swipeRefresh.isRefreshing()) {
                    page++;
                    load();
                }
            }
        });

        // selecting a year (the first one when the screen opens) loads its reports;
        // the years run from the current one back to the array's last year
        String[] fixedYears = getResources().getStringArray(R.array.capaian_tahun);
        List<String> yearList = new ArrayList<>();
        for (int year = Calendar.getInstance().get(Calendar.YEAR);
             year >= Integer.parseInt(fixedYears[fixedYears.length - 1]); year--) {
            yearList.add(String.valueOf(year));
        }
        ArrayAdapter<String> years = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, yearList);
        years.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerTahun.setAdapter(years);
        binding.spinnerTahun.setOnItemSelectedListener(new ItemSelectListener(this, years));

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        binding.floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CapaianListActivity.this, CapaianAddEditActivity.class), REQUEST_ADD);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the view screen may have deleted or edited the report
        if (resultCode == RESULT_OK || requestCode == REQUEST_VIEW) {
            reload();
        }
    }

    /** Empties the list and loads the selected year's reports from page 0, newest sprin first. */
    public void reload() {
        // a reply still on its way would be added to the new year's list
        RequestManager.cancel("capaian");
        adapter.clearItems();
        page = 0;
        load();
    }

    /** Loads the selected year's page; LoadListCallback appends it. */
    public void load() {
        binding.swipeRefresh.setRefreshing(true);
        BnnApi.searchRelatedItems("capaian", 0, "tgl_sprin", "DESC", page, "\"yy\":\"" + selectedFilter + "\"", "",
                new LoadListCallback(this));
    }
}
