/*
 * Edits discussion text and sends it with BnnApi.save in one of three shapes, chosen by the
 * extras. When "data" is present, it rewrites that entry's title and content. When the table name
 * ends in "_reply", it builds a new reply tied to the topic's uuid and id. Otherwise it builds a
 * new topic with a fresh random uuid. Each shape has its own callback that receives this activity,
 * and the spinner is posted before any request.
 */
package com.ibnux.bnn.ui.diskusi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.ibnux.bnn.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

import app.api.BnnApi;
import app.diskusi.DiskusiReplyCallback;
import app.diskusi.DiskusiSaveCallback;
import app.diskusi.DiskusiTopicCallback;
import app.diskusi.ShowRefreshRunnable;
import app.report.DocumentEntry;
import app.report.ReportWithFiles;

/**
 * Writes a new topic, a reply, or an edit of one.
 */
public class DiskusiAddEditActivity extends AppCompatActivity {
    public Binding binding;

    /** The views the screen's handlers use. */
    public static class Binding {
        public SwipeRefreshLayout swipeRefresh;
        public TextInputEditText contentInput;
        public Button btnSimpan;
    }
    public String tableName;
    /**
     * The topic's uuid from the "uuid" extra; DiskusiViewActivity sends it only when starting a
     * new reply.
     */
    public String uuid;
    /**
     * The topic id from the "id" extra, 0 when the extra is absent; it becomes "relasi" of a new
     * reply.
     */
    public int id;
    public boolean isGlobal;
    /** The entry being edited ("data"), or null for a new topic or reply. */
    public DocumentEntry entry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diskusi_add_edit);
        binding = new Binding();
        binding.swipeRefresh = findViewById(R.id.swipeRefresh);
        binding.contentInput = findViewById(R.id.contentInput);
        binding.btnSimpan = findViewById(R.id.btnSimpan);

        tableName = getIntent().getStringExtra("tabel");
        uuid = getIntent().getStringExtra("uuid");
        id = getIntent().getIntExtra("id", 0);
        // "tabel" is required: without it tableName is null and this call throws. isGlobal is true
        // only for the exact name "diskusi", not for "diskusi_reply".
        isGlobal = tableName.equals("diskusi");
        if (getIntent().hasExtra("data")) {
            try {
                // If this parse fails, entry stays null, so save() takes a create path instead of
                // editing.
                entry = new DocumentEntry().fromJson(new JSONObject(getIntent().getStringExtra("data")), new ReportWithFiles());
                binding.contentInput.setText(entry.title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        binding.btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** Saves the text as an edit of entry, a reply to topic id, or a new topic. */
    public void save() {
        String text = binding.contentInput.getText().toString();
        // The ShowRefreshRunnable is queued on the swipe layout, so it runs on the UI thread after
        // the current work.
        binding.swipeRefresh.post(new ShowRefreshRunnable(this));
        try {
            if (entry != null) {
                entry.title = text;
                ((ReportWithFiles) entry.detail).content = text;
                BnnApi.save(tableName, entry.toJson(), new DiskusiSaveCallback(this));
                // Returning here keeps an edit from also falling through and creating a new item.
                return;
            }
            // A new item is built as
            // {"id":0,"title":text,"relasi":…,"data":{"isi":text,"files":[],"uuid":…}}, with the
            // text stored twice, as with edits.
            JSONObject data = new JSONObject();
            data.put("isi", text);
            data.put("files", new JSONArray());
            JSONObject json = new JSONObject();
            json.put("id", 0);
            json.put("title", text);
            json.put("data", data);
            // A "_reply" table makes a reply: it reuses the topic's uuid and links to the topic
            // through "relasi", while a topic gets "relasi" 0 and a new random uuid.
            if (tableName.endsWith("_reply")) {
                data.put("uuid", uuid);
                json.put("relasi", id);
                BnnApi.save(tableName, json, new DiskusiReplyCallback(this));
            } else {
                data.put("uuid", UUID.randomUUID().toString());
                json.put("relasi", 0);
                // DiskusiTopicCallback also receives the data object, which carries the uuid just
                // generated for the topic.
                BnnApi.save(tableName, json, new DiskusiTopicCallback(this, data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
