/*
 * Shows one topic from the "data" extra and pages through its replies. Replies come from the table
 * named in "tabel" plus "_reply", filtered by the topic id from "id". reload fetches the topic
 * again through DiskusiViewLoadCallback and restarts the replies at page 0. loadReplies fetches
 * the current page, and the endless-scroll listener raises page before each further fetch.
 * Replying and editing both open DiskusiAddEditActivity with request code 232, and a RESULT_OK for
 * that code reloads. Adapter taps come back through onResult.
 */
package com.ibnux.bnn.ui.diskusi;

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

import com.ibnux.bnn.R;

import org.json.JSONObject;

import app.api.AppUtils;
import app.api.BnnApi;
import app.diskusi.DiskusiRepliesLoadCallback;
import app.diskusi.DiskusiViewLoadCallback;
import app.dpo.DpoDetailFragment;
import app.forum.DiscussionAdapter;
import app.forum.EndlessScrollListener;
import app.report.DocumentEntry;
import app.report.FileAttachment;
import app.report.ReportWithFiles;
import app.report.ResultCallback;

/**
 * One topic ("tabel", "data", "id") and its replies.
 */
public class DiskusiViewActivity extends AppCompatActivity implements ResultCallback {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
        public TextView txtNama;
        public TextView txtTanggal;
        public TextView txtKonten;
        public RecyclerView recyclerView;
        public Button btnBalas;
    }
    public DiscussionAdapter adapter;
    /**
     * Parsed once in onCreate; if parsing fails it stays null and refreshView throws a
     * NullPointerException on its first line.
     */
    public DocumentEntry topic;

    public String tableName;
    /**
     * Topic id from the "id" extra, 0 when missing; it is used both to fetch the topic and to
     * filter its replies.
     */
    public int id;
    /** Page of replies last asked for; reload() starts again at 0. */
    public int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diskusi_view);
        binding = new Binding();
        binding.swipeRefresh = findViewById(R.id.swipeRefresh);
        binding.txtNama = findViewById(R.id.txtNama);
        binding.txtTanggal = findViewById(R.id.txtTanggal);
        binding.txtKonten = findViewById(R.id.txtKonten);
        binding.recyclerView = findViewById(R.id.recyclerView);
        binding.btnBalas = findViewById(R.id.btnBalas);

        tableName = getIntent().getStringExtra("tabel");
        id = getIntent().getIntExtra("id", 0);
        try {
            topic = new DocumentEntry().fromJson(new JSONObject(getIntent().getStringExtra("data")), new ReportWithFiles());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fills the header straight from the intent data, before the network reload that the post
        // at the end of onCreate starts.
        refreshView();

        adapter = new DiscussionAdapter(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.setAdapter(adapter);
        // Each onLoadMore call is posted, so the page increment and request run after the scroll
        // callback returns; each call advances page by one, with no check for a request already
        // running.
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener(llm) {
            @Override
            public void onLoadMore() {
                binding.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadReplies();
                    }
                });
            }
        });
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        binding.btnBalas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiskusiViewActivity.this, DiskusiAddEditActivity.class);
                // A new reply goes to the "_reply" table and carries the topic's uuid and id,
                // which is exactly what save() in DiskusiAddEditActivity reads for its reply path.
                intent.putExtra("tabel", tableName + "_reply");
                intent.putExtra("uuid", ((ReportWithFiles) topic.detail).uuid);
                intent.putExtra("id", topic.id);
                startActivityForResult(intent, 232);
            }
        });
        // The first load is posted so it runs after onCreate has finished and the views are
        // attached.
        binding.swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    public void refreshView() {
        binding.txtNama.setText(topic.creatorName);
        binding.txtTanggal.setText(AppUtils.formatDateTime(topic.createdAt));
        binding.txtKonten.setText(topic.title);
    }

    /** Reloads the topic and its first page of replies. */
    public void reload() {
        // The topic request and the reply reload below run side by side; the list is cleared at
        // once rather than when results arrive.
        BnnApi.get(tableName, id, new DiskusiViewLoadCallback(this));
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        // page is reset before loadReplies so the first request after a reload is for page 0.
        page = 0;
        loadReplies();
    }

    public void loadReplies() {
        binding.swipeRefresh.setRefreshing(true);
        // Replies are filtered by the topic id and sorted by created_at ascending, oldest first;
        // the page number selects which slice is requested.
        BnnApi.searchRelatedItems(tableName + "_reply", id, "created_at", "ASC", page, "", "", new DiskusiRepliesLoadCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 232 with RESULT_OK reloads; a cancelled reply or edit leaves the list as it
        // is.
        if (requestCode == 232 && resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    @Override
    public void onResult(Object file) {
        // An attachment opens through DpoDetailFragment, a reply entry opens for editing, and any
        // other object is ignored.
        if (file instanceof FileAttachment) {
            DpoDetailFragment.openAttachment((FileAttachment) file, this);
        } else if (file instanceof DocumentEntry) {
            // a tapped reply opens the add/edit screen to edit it
            Intent intent = new Intent(this, DiskusiAddEditActivity.class);
            // Passing "data" without "uuid" or "id" makes DiskusiAddEditActivity take its edit
            // path.
            intent.putExtra("tabel", tableName + "_reply");
            intent.putExtra("data", ((DocumentEntry) file).toJsonString());
            startActivityForResult(intent, 232);
        }
    }
}
