/*
 * Form for one evaluation: a text title and a list of DPO entries shown through DpoAdapter, with
 * an autocomplete input whose SearchTextWatcher and SuggestionAdapter are tied to this activity.
 * With a "data" extra, the evaluation is parsed with a Complaint detail, its title and DPO list
 * fill the form, and the delete button appears. save writes the title and the adapter's list into
 * the loaded entry or a new one and sends it to table "evaluasi"; delete sends the loaded id. Both
 * post a RefreshRunnable first and pass this activity to their callbacks.
 */
package com.ibnux.bnn.ui.evaluasi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.api.BnnApi;
import app.forum.DpoAdapter;
import app.report.Complaint;
import app.report.DocumentEntry;
import com.google.android.material.textfield.TextInputEditText;
import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.support.TextInputAutoCompleteTextView;
import evaluation.DpoActionHandler;
import evaluation.EvaluasiDeleteCallback;
import evaluation.EvaluasiSaveCallback;
import evaluation.RefreshRunnable;
import evaluation.SearchTextWatcher;
import evaluation.SuggestionAdapter;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Adds an evaluation, or edits one ("data": the evaluation as JSON).
 */
public class EvaluasiAddEditActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout refreshLayout;
        public TextInputEditText textInput;
        public TextInputAutoCompleteTextView suggestionInput;
        public RecyclerView recyclerView;
        public Button btnSimpan;
        public Button btnHapus;
    }
    public DpoAdapter adapter;
    public List<DocumentEntry> suggestions = new ArrayList<>();
    public SuggestionAdapter suggestionAdapter;
    /** The evaluation being edited; null when adding. */
    public DocumentEntry document;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluasi_add_edit);
        binding = new Binding();
        binding.refreshLayout = findViewById(R.id.refreshLayout);
        binding.textInput = findViewById(R.id.textInput);
        binding.suggestionInput = findViewById(R.id.suggestionInput);
        binding.recyclerView = findViewById(R.id.recyclerView);
        binding.btnSimpan = findViewById(R.id.btnSimpan);
        binding.btnHapus = findViewById(R.id.btnHapus);
        // the spinner only shows a request going on
        binding.refreshLayout.setEnabled(false);

        // Row actions go to a DpoActionHandler built around this activity instead of to the
        // activity itself.
        adapter = new DpoAdapter(new DpoActionHandler(this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // The suggestion adapter starts with an empty list of strings, and the text watcher is
        // given the same adapter instance that the input shows.
        suggestionAdapter = new SuggestionAdapter(this, this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        binding.suggestionInput.setAdapter(suggestionAdapter);
        binding.suggestionInput.addTextChangedListener(new SearchTextWatcher(this, suggestionAdapter));

        String data = getIntent().getStringExtra("data");
        if (data != null) {
            try {
                document = new DocumentEntry().fromJson(new JSONObject(data), new Complaint());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A failed parse leaves document null, so the screen behaves as if adding: the delete
        // button is not shown and save creates a new entry.
        if (document != null) {
            binding.textInput.setText(document.title);
            if (((Complaint) document.detail).dpos != null) {
                // The stored DPO entries are copied into the adapter's list, and save() later
                // writes that list back into the Complaint.
                adapter.items.addAll(((Complaint) document.detail).dpos);
            }
            // The delete button is made visible only here, when an evaluation was loaded; its
            // handler reads document.id.
            binding.btnHapus.setVisibility(View.VISIBLE);
        }

        binding.btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        binding.btnHapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.refreshLayout.post(new RefreshRunnable(EvaluasiAddEditActivity.this));
                BnnApi.delete("evaluasi", document.id, new EvaluasiDeleteCallback(EvaluasiAddEditActivity.this));
            }
        });
    }

    public void save() {
        // When editing, the loaded entry is reused so its id goes back to the server; when adding,
        // a fresh entry is built.
        DocumentEntry entry = document != null ? document : new DocumentEntry();
        // Reusing the existing Complaint keeps any of its fields that this form does not edit.
        Complaint complaint = entry.detail != null ? (Complaint) entry.detail : new Complaint();
        // This assigns the adapter's own list, not a copy, so later changes to the adapter also
        // change complaint.dpos.
        complaint.dpos = adapter.items;
        entry.title = binding.textInput.getText().toString();
        // Needed for a new entry, whose detail was null until now.
        entry.detail = complaint;
        binding.refreshLayout.post(new RefreshRunnable(this));
        BnnApi.save("evaluasi", entry.toJson(), new EvaluasiSaveCallback(this));
    }
}
