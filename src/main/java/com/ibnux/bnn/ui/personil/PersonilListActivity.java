package com.ibnux.bnn.ui.personil;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ibnux.bnn.R;

import app.api.AppUtils;
import app.api.BnnApi;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.forum.PersonilAdapter;
import app.report.ResultCallback;
import app.report.UserRecord;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The personnel list (table "personil").
 */
public class PersonilListActivity extends AppCompatActivity implements ResultCallback {
    public PersonilAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personil_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonilAdapter(this);
        recyclerView.setAdapter(adapter);
        BnnApi.searchItems("personil", "title", "ASC", 0, "", new ApiCallback() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getBoolean("success")) {
                        JSONArray array = response.getJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            adapter.items.add(new UserRecord().fromJson(array.getJSONObject(i)));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        AppUtils.showToast(response.getString("message"), PersonilListActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(e.getMessage(), PersonilListActivity.this);
                }
            }

            @Override
            public void onError(ApiException error) {
                AppUtils.showToast(error.getMessage(), PersonilListActivity.this);
            }
        });
    }

    @Override
    public void onResult(Object item) {
        Intent intent = new Intent(this, PersonilViewActivity.class);
        intent.putExtra("id", ((UserRecord) item).id);
        startActivity(intent);
    }
}
