/*
 * Edits a chase report's chronology and its attached DPO list, starting empty or from the report
 * passed as a JSON "data" extra. The search box suggests suspects through SyririxDpoSuspectAdapter
 * and SuspectSearchWatcher, and the picked ones sit in suspectAdapter, whose rows use
 * SyririxDpoDeleteHandler. save() writes the text and the adapter's list into a Complaint, wraps
 * it in an entry and posts it to "dpo_today". The response goes to the add listener or the edit
 * listener, depending on whether a report was loaded.
 */
package com.ibnux.bnn.ui.kejardpo;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.AppUtils;
import app.api.BnnApi;
import app.forum.DpoAdapter;
import app.report.Complaint;
import app.report.DocumentEntry;
import app.syririx.ListRefreshRunnable;
import app.syririx.SuspectSearchWatcher;
import app.syririx.SyririxDpoAddListener;
import app.syririx.SyririxDpoDeleteHandler;
import app.syririx.SyririxDpoEditListener;
import app.syririx.SyririxDpoSuspectAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.ibnux.bnn.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a chase report, or edits one ("data").
 */
public class SyririxDpoAddEditActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
        public TextInputEditText newReportInput;
        public TextInputEditText updateReportInput;
        public AutoCompleteTextView searchInput;
        public RecyclerView recyclerView;
        public Button saveButton;
    }
    public DpoAdapter suspectAdapter;
    public List<DocumentEntry> searchResults = new ArrayList<>();
    /**
     * Null for a new report; it also stays null if the "data" extra fails to parse, so save() then
     * posts the entry as new.
     */
    public DocumentEntry report;
    public SyririxDpoSuspectAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syririx_dpo_add_edit);
        binding = new Binding();
        binding.swipeRefresh = findViewById(R.id.swipeRefresh);
        // One box: the add listener reads it as newReportInput, the edit listener as updateReportInput.
        binding.newReportInput = findViewById(R.id.txtKronologis);
        binding.updateReportInput = binding.newReportInput;
        binding.searchInput = findViewById(R.id.txtCari);
        binding.recyclerView = findViewById(R.id.recyclerView);
        binding.saveButton = findViewById(R.id.btnSimpan);

        suspectAdapter = new DpoAdapter(new SyririxDpoDeleteHandler(this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(suspectAdapter);
        // Starts with an empty suggestion list; the watcher gets this same adapter to fill as the
        // user types.
        searchAdapter = new SyririxDpoSuspectAdapter(this, this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        binding.searchInput.setAdapter(searchAdapter);
        binding.searchInput.addTextChangedListener(new SuspectSearchWatcher(this, searchAdapter));

        String data = getIntent().getStringExtra("data");
        if (data != null) {
            try {
                // Parsed with a Complaint as the detail type, so the cast on the next line matches
                // it.
                report = new DocumentEntry().fromJson(new JSONObject(data), new Complaint());
                Complaint complaint = (Complaint) report.detail;
                binding.updateReportInput.setText(complaint.chronology);
                if (complaint.dpos != null) {
                    suspectAdapter.items.addAll(complaint.dpos);
                }
            } catch (JSONException e) {
                // A malformed extra is only logged; the screen then opens empty, as for a new
                // report.
                e.printStackTrace();
            }
        }
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The report's text is its title and its chronology; its DPOs are the picked ones. */
    public void save() {
        // For an existing report the Complaint is report.detail itself, so the fields set next
        // change the loaded report even if the save later fails.
        Complaint complaint = report == null ? new Complaint() : (Complaint) report.detail;
        String text = binding.newReportInput.getText().toString();
        complaint.chronology = text;
        // The adapter's list is assigned, not copied: the Complaint and the adapter share one
        // list.
        complaint.dpos = suspectAdapter.items;
        try {
            JSONObject entry = new JSONObject();
            // Id 0 marks a new entry; an existing report keeps its id so the save applies to that
            // record.
            entry.put("id", report == null ? 0 : report.id);
            entry.put("relasi", 0);
            // The title and the chronology get the same text.
            entry.put("title", text);
            entry.put("data", complaint.toJson());
            // Posted to the view's message queue, so the runnable runs on the UI thread after this
            // click handler returns; every put above has already succeeded by this point.
            binding.swipeRefresh.post(new ListRefreshRunnable(this));
            if (report == null) {
                BnnApi.save("dpo_today", entry, new SyririxDpoAddListener(this));
            } else {
                BnnApi.save("dpo_today", entry, new SyririxDpoEditListener(this));
            }
        } catch (JSONException e) {
            // If building the entry throws, nothing is posted or sent; only the message is shown.
            AppUtils.showToast(e.getMessage(), this);
        }
    }
}
