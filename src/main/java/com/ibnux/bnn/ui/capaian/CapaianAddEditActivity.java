/*
 * Builds and sends an arrest report for the "capaian" table. onCreate looks up the views into
 * Binding and wires the suspect list and the three search fields to helper classes that receive
 * this activity. When the intent carries "data", it also fills the form from that JSON. save reads
 * the form back into the ArrestReport held by entry and serialises the listed suspects. It then
 * stores any network or subditkatim name not yet offered, shows the spinner, and posts the report.
 * The fields are public because those helper classes read and change them.
 */
package com.ibnux.bnn.ui.capaian;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ibnux.bnn.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.AppUtils;
import app.api.BnnApi;
import app.callback.ApiCallback;
import app.forum.DpoAdapter;
import app.report.ArrestReport;
import app.report.DocumentEntry;
import app.report.DpoRecord;
import app.suspect.NetworkSearchWatcher;
import app.suspect.RefreshRunnable;
import app.suspect.SaveErrorCallback;
import app.suspect.SaveResultCallback;
import app.suspect.SilentLogCallback;
import app.suspect.SilentResponseCallback;
import app.suspect.SubditkatimSearchWatcher;
import app.suspect.SuspectActionHandler;
import app.suspect.SuspectListAdapter;
import app.suspect.SuspectSearchWatcher;

/**
 * Adds an arrest report, or edits the one in "data".
 */
public class CapaianAddEditActivity extends AppCompatActivity {
    /**
     * This is null until onCreate has run, and the handlers given this activity reach the views
     * through it.
     */
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
        public View container;
        public AutoCompleteTextView suspectSearch;
        public AutoCompleteTextView networkSearch;
        public AutoCompleteTextView subditkatimSearch;
        public EditText txtNoSprin;
        public DatePicker tglSprin;
        public RecyclerView recyclerView;
        public Button btnSimpan;
    }
    /**
     * save writes this adapter's items, in list order, as the report's suspects.
     */
    public DpoAdapter suspectAdapter;
    public List<DocumentEntry> searchResults = new ArrayList<>();
    /**
     * These hold the names the watchers offered; saveName treats a typed name that is not in them
     * as new.
     */
    public ArrayAdapter<String> networkAdapter;
    public ArrayAdapter<String> subditkatimAdapter;
    /** The report being edited, or a new one (id 0). */
    public DocumentEntry entry = new DocumentEntry();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capaian_add_edit);
        binding = new Binding();
        binding.swipeRefresh = findViewById(R.id.swipeRefresh);
        binding.container = findViewById(R.id.container);
        binding.suspectSearch = findViewById(R.id.suspectSearch);
        binding.networkSearch = findViewById(R.id.networkSearch);
        binding.subditkatimSearch = findViewById(R.id.subditkatimSearch);
        binding.txtNoSprin = findViewById(R.id.txtNoSprin);
        binding.tglSprin = findViewById(R.id.tglSprin);
        binding.recyclerView = findViewById(R.id.recyclerView);
        binding.btnSimpan = findViewById(R.id.btnSimpan);
        // the spinner only shows while saving
        binding.swipeRefresh.setEnabled(false);

        // Row actions go to SuspectActionHandler, which holds this activity.
        suspectAdapter = new DpoAdapter(new SuspectActionHandler(this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(suspectAdapter);

        // The adapters start empty, and the watchers fill them as the user types.
        networkAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        binding.networkSearch.setAdapter(networkAdapter);
        binding.networkSearch.addTextChangedListener(new NetworkSearchWatcher(this, networkAdapter));
        subditkatimAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        binding.subditkatimSearch.setAdapter(subditkatimAdapter);
        binding.subditkatimSearch.addTextChangedListener(new SubditkatimSearchWatcher(this, subditkatimAdapter));
        SuspectListAdapter suspectListAdapter = new SuspectListAdapter(this, this,
                android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        binding.suspectSearch.setAdapter(suspectListAdapter);
        binding.suspectSearch.addTextChangedListener(new SuspectSearchWatcher(this, suspectListAdapter));

        // A fresh ArrestReport is set first, so save's cast also works for a new report that came
        // without "data".
        entry.detail = new ArrestReport();
        if (getIntent().hasExtra("data")) {
            try {
                entry.fromJson(new JSONObject(getIntent().getStringExtra("data")), new ArrestReport());
                ArrestReport report = (ArrestReport) entry.detail;
                binding.txtNoSprin.setText(entry.title);
                // toCalendar accepts seconds or milliseconds; save stores seconds, for example
                // 1234567890, which toCalendar multiplies by 1000.
                Calendar sprinDate = AppUtils.toCalendar(report.sprinDate);
                // Calendar and DatePicker both count months from 0, so the month passes through
                // unchanged.
                binding.tglSprin.updateDate(sprinDate.get(Calendar.YEAR), sprinDate.get(Calendar.MONTH),
                        sprinDate.get(Calendar.DAY_OF_MONTH));
                binding.subditkatimSearch.setText(report.subditKatim);
                binding.networkSearch.setText(report.network);
                // Each stored suspect becomes a DocumentEntry with a DpoRecord detail in the list.
                if (report.suspects != null) {
                    for (int i = 0; i < report.suspects.length(); i++) {
                        suspectAdapter.addItem(new DocumentEntry().fromJson(report.suspects.getJSONObject(i), new DpoRecord()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(e.getMessage(), this);
            }
        }

        binding.btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public void save() {
        try {
            ArrestReport report = (ArrestReport) entry.detail;
            report.sprinNumber = binding.txtNoSprin.getText().toString();
            Calendar sprinDate = Calendar.getInstance();
            // The time is set to local midnight, but the milliseconds field is not reset. The
            // division by 1000 drops it, leaving whole seconds.
            sprinDate.set(binding.tglSprin.getYear(), binding.tglSprin.getMonth(), binding.tglSprin.getDayOfMonth(), 0, 0, 0);
            report.sprinDate = sprinDate.getTimeInMillis() / 1000;
            report.day = String.valueOf(binding.tglSprin.getDayOfMonth());
            // DatePicker months start at 0, so a picked March (2) is stored as "3".
            report.month = String.valueOf(binding.tglSprin.getMonth() + 1);
            report.year = String.valueOf(binding.tglSprin.getYear());
            report.subditKatim = binding.subditkatimSearch.getText().toString();
            report.network = binding.networkSearch.getText().toString();
            // A new array each time means suspects removed from the list are not kept.
            report.suspects = new JSONArray();
            for (DocumentEntry suspect : suspectAdapter.items) {
                report.suspects.put(suspect.toJson());
            }
            JSONObject json = new JSONObject();
            json.put("id", entry.id);
            json.put("relasi", entry.relation);
            // The sprin number is the title that onCreate shows again in txtNoSprin.
            json.put("title", report.sprinNumber);
            json.put("data", report.toJson());

            // names the watchers did not offer are new: keep them for the next time
            saveName("list_jaringan", report.network, networkAdapter, new SilentLogCallback(this));
            // Each name is saved with its own call, independent of the report's own save below.
            saveName("list_subditkatim", report.subditKatim, subditkatimAdapter, new SilentResponseCallback(this));

            // Posting to the view runs RefreshRunnable from the view's message queue.
            binding.swipeRefresh.post(new RefreshRunnable(this));
            // An id of 0 marks a new report; new and edited reports get different result
            // callbacks.
            if (entry.id == 0) {
                BnnApi.save("capaian", json, new SaveResultCallback(this));
            } else {
                BnnApi.save("capaian", json, new SaveErrorCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(e.getMessage(), this);
        }
    }

    public void saveName(String table, String name, ArrayAdapter<String> offered, ApiCallback callback) throws Exception {
        // The match is exact through equals, so "Jakarta" typed where "jakarta" was offered counts
        // as new. An empty name is never sent.
        if (name.length() > 0 && offered.getPosition(name) < 0) {
            JSONObject json = new JSONObject();
            json.put("id", 0);
            json.put("relasi", 0);
            json.put("title", name);
            json.put("data", new JSONObject());
            // The entry goes in as new (id 0, relasi 0) with empty data. An exception from
            // json.put rises to save's catch and stops the report from being sent.
            BnnApi.save(table, json, callback);
        }
    }
}
