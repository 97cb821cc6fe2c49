/*
 * Shows one arrest report that arrives as JSON in the "data" extra. The entry is parsed with an
 * ArrestReport detail, and its fields fill the text views. Each suspect object in the report
 * becomes a DpoRecord entry in a list, and tapping a row opens DpoViewActivity. Edit hands the
 * unchanged JSON string to CapaianAddEditActivity, and this screen finishes once that returns
 * RESULT_OK. Delete first asks for confirmation, then starts the spinner and calls BnnApi.delete
 * with a ViewCallback that holds this activity.
 */
package com.ibnux.bnn.ui.capaian;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.dpo.DpoViewActivity;

import org.json.JSONObject;

import app.api.AppUtils;
import app.api.BnnApi;
import app.forum.DpoAdapter;
import app.report.ArrestReport;
import app.report.DocumentEntry;
import app.report.DpoRecord;
import app.report.ResultCallback;
import app.suspect.ViewCallback;

/**
 * One arrest report ("data").
 */
public class CapaianViewActivity extends AppCompatActivity {
    /**
     * Views are looked up once in onCreate, and every click and dialog handler reads them through
     * this object later.
     */
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
        public TextView txtNoSprin;
        public TextView txtTglSprin;
        public TextView txtSubditkatim;
        public TextView txtJaringan;
        public TextView txtTersangka;
        public RecyclerView recyclerView;
        public Button btnEdit;
        public Button btnHapus;
    }
    /**
     * Starts as an empty DocumentEntry that fromJson fills in place; the delete dialog and
     * BnnApi.delete read its title and id as they stand, even when parsing failed.
     */
    public DocumentEntry entry = new DocumentEntry();
    public DpoAdapter suspectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capaian_view);
        binding = new Binding();
        binding.swipeRefresh = findViewById(R.id.swipeRefresh);
        binding.txtNoSprin = findViewById(R.id.txtNoSprin);
        binding.txtTglSprin = findViewById(R.id.txtTglSprin);
        binding.txtSubditkatim = findViewById(R.id.txtSubditkatim);
        binding.txtJaringan = findViewById(R.id.txtJaringan);
        binding.txtTersangka = findViewById(R.id.txtTersangka);
        binding.recyclerView = findViewById(R.id.recyclerView);
        binding.btnEdit = findViewById(R.id.btnEdit);
        binding.btnHapus = findViewById(R.id.btnHapus);
        // the spinner only shows while deleting
        binding.swipeRefresh.setEnabled(false);

        // A tapped row hands back its DocumentEntry, which is serialized again with toJsonString
        // so DpoViewActivity gets the same kind of "data" extra that DpoListActivity sends it.
        suspectAdapter = new DpoAdapter(new ResultCallback() {
            @Override
            public void onResult(Object object) {
                Intent intent = new Intent(CapaianViewActivity.this, DpoViewActivity.class);
                intent.putExtra("data", ((DocumentEntry) object).toJsonString());
                startActivity(intent);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(suspectAdapter);

        try {
            // A missing or malformed "data" extra throws here and goes to the catch below, which
            // logs it and shows the exception message as a toast, leaving the views unfilled.
            entry.fromJson(new JSONObject(getIntent().getStringExtra("data")), new ArrestReport());
            // The cast depends on fromJson leaving an ArrestReport in entry.detail; a
            // ClassCastException would also end in the catch.
            ArrestReport report = (ArrestReport) entry.detail;
            binding.txtNoSprin.setText(entry.title);
            binding.txtTglSprin.setText(AppUtils.formatDate(report.sprinDate));
            binding.txtSubditkatim.setText(report.subditKatim);
            binding.txtJaringan.setText(report.network);
            // Without a suspects array the count text and the list stay empty; with an array of 3
            // objects the text reads "3 tersangka" and three rows are added.
            if (report.suspects != null) {
                binding.txtTersangka.setText(report.suspects.length() + " tersangka");
                for (int i = 0; i < report.suspects.length(); i++) {
                    // Each suspect JSON object is turned into its own DocumentEntry with a fresh
                    // DpoRecord detail, so rows have the same shape as entries in the DPO list.
                    suspectAdapter.items.add(new DocumentEntry().fromJson(report.suspects.getJSONObject(i), new DpoRecord()));
                }
                suspectAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(e.getMessage(), this);
        }

        binding.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CapaianViewActivity.this, CapaianAddEditActivity.class);
                // Passes the extra string exactly as received, not a re-serialized entry, so the
                // editor starts from the same JSON this screen parsed.
                intent.putExtra("data", getIntent().getStringExtra("data"));
                // Reuses CapaianListActivity.REQUEST_ADD as the request code; onActivityResult
                // below checks only the result code, not this value.
                startActivityForResult(intent, CapaianListActivity.REQUEST_ADD);
            }
        });
        binding.btnHapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(CapaianViewActivity.this)
                        .setTitle(R.string.capaian_perhatian)
                        .setMessage(getString(R.string.capaian_hapus_tanya, entry.title))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The spinner is turned on before the request starts; the
                                // ViewCallback receives this activity to act on the reply.
                                binding.swipeRefresh.setRefreshing(true);
                                BnnApi.delete("capaian", entry.id, new ViewCallback(CapaianViewActivity.this));
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the report shown here is out of date: back to the list, which reloads
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
