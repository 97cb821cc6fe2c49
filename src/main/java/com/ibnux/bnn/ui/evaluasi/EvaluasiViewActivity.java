/*
 * Shows one evaluation, fetched by the int "id" extra: its title in the text view and its DPO list
 * in a RecyclerView. load() shows the spinner and asks BnnApi for the record with a ViewCallback,
 * and showDocument() renders whatever document holds. Tapping a DPO opens its detail with the
 * entry serialized as JSON. Edit passes the loaded document to the add/edit screen, and a
 * RESULT_OK from there makes this screen finish with RESULT_OK itself.
 */
package com.ibnux.bnn.ui.evaluasi;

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
import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.dpo.DpoViewActivity;
import evaluation.ViewCallback;

/**
 * One evaluation.
 */
public class EvaluasiViewActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout refreshLayout;
        public TextView txtKonten;
        public RecyclerView recyclerView;
        public Button btnEdit;
    }
    /**
     * Null until assigned from outside this class; the Edit handler and showDocument() both depend
     * on it being set.
     */
    public DocumentEntry document;
    public DpoAdapter adapter;
    public int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluasi_view);
        binding = new Binding();
        binding.refreshLayout = findViewById(R.id.refreshLayout);
        binding.txtKonten = findViewById(R.id.txtKonten);
        binding.recyclerView = findViewById(R.id.recyclerView);
        binding.btnEdit = findViewById(R.id.btnEdit);
        // A missing extra yields 0, which is then requested as is.
        id = getIntent().getIntExtra("id", 0);

        adapter = new DpoAdapter(new ResultCallback() {
            @Override
            public void onResult(Object object) {
                Intent intent = new Intent(EvaluasiViewActivity.this, DpoViewActivity.class);
                // The DPO is handed over whole as a JSON string under "data", not by its id.
                intent.putExtra("data", ((DocumentEntry) object).toJsonString());
                startActivity(intent);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        binding.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping Edit before a document has been set does nothing.
                if (document != null) {
                    Intent intent = new Intent(EvaluasiViewActivity.this, EvaluasiAddEditActivity.class);
                    intent.putExtra("data", document.toJsonString());
                    startActivityForResult(intent, 1);
                }
            }
        });
        load();
    }

    /** Saved or deleted: back to the list, which reloads. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public void load() {
        binding.refreshLayout.setRefreshing(true);
        BnnApi.get("evaluasi", id, new ViewCallback(this));
    }

    /**
     * Expects document.detail to be a Complaint; the cast below throws ClassCastException
     * otherwise.
     */
    public void showDocument() {
        binding.txtKonten.setText(document.title);
        // Cleared first so that a pull-to-refresh replaces the rows instead of adding to them; a
        // null dpos list leaves the list empty.
        adapter.items.clear();
        if (((Complaint) document.detail).dpos != null) {
            adapter.items.addAll(((Complaint) document.detail).dpos);
        }
        adapter.notifyDataSetChanged();
    }
}
