/*
 * Shows one chase report, fetched from "dpo_today" by the int "id" extra: its chronology text and
 * its DPO list. load() shows the spinner and requests the record with a SyririxDpoViewListener,
 * and showReport() renders report and enables Edit. Edit sends the report as JSON to the add/edit
 * screen. A RESULT_OK from there makes this screen load the record again rather than close.
 */
package com.ibnux.bnn.ui.kejardpo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.BnnApi;
import app.forum.DpoAdapter;
import app.report.Complaint;
import app.report.DocumentEntry;
import app.report.ResultCallback;
import app.syririx.SyririxDpoViewListener;

import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.dpo.DpoViewActivity;

/**
 * One chase report ("id"): its chronology and its DPOs.
 */
public class SyririxDpoViewActivity extends AppCompatActivity {
    /**
     * Request code for the edit screen; only results with this code trigger a reload.
     */
    public static final int REQUEST_EDIT = 233;
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
        public TextView chronologyText;
        public RecyclerView recyclerView;
        public Button editButton;
    }
    /**
     * Read by showReport() and the Edit handler; it is not assigned in this class.
     */
    public DocumentEntry report;
    public int id;
    public DpoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syririx_dpo_view);
        binding = new Binding();
        binding.swipeRefresh = findViewById(R.id.swipeRefresh);
        binding.chronologyText = findViewById(R.id.txtKronologis);
        binding.recyclerView = findViewById(R.id.recyclerView);
        binding.editButton = findViewById(R.id.btnEdit);
        // 0 when the extra is missing.
        id = getIntent().getIntExtra("id", 0);

        adapter = new DpoAdapter(new ResultCallback() {
            @Override
            public void onResult(Object object) {
                Intent intent = new Intent(SyririxDpoViewActivity.this, DpoViewActivity.class);
                // The DPO goes to its detail screen as a JSON string under "data".
                intent.putExtra("data", ((DocumentEntry) object).toJsonString());
                startActivity(intent);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        binding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SyririxDpoViewActivity.this, SyririxDpoAddEditActivity.class);
                intent.putExtra("data", report.toJsonString());
                // A successful edit comes back through onActivityResult, which fetches the record
                // again.
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            // Refetches from the server so the screen shows the saved version, not the local copy
            // that was sent to the editor.
            load();
        }
    }

    public void load() {
        binding.swipeRefresh.setRefreshing(true);
        BnnApi.get("dpo_today", id, new SyririxDpoViewListener(this));
    }

    public void showReport() {
        // report.detail must be a Complaint, or this cast throws ClassCastException.
        Complaint complaint = (Complaint) report.detail;
        binding.chronologyText.setText(complaint.chronology);
        // Cleared before adding so that repeated loads replace the rows; a null dpos leaves the
        // list empty.
        adapter.items.clear();
        if (complaint.dpos != null) {
            adapter.items.addAll(complaint.dpos);
        }
        adapter.notifyDataSetChanged();
        // Edit needs the report, so it waits for it.
        binding.editButton.setEnabled(true);
    }
}
