/*
 * Splits one DPO screen into two fragments, added on first creation only. DpoDetailFragment gets
 * the whole "data" JSON string as "param1". ReportListFragment gets only the uuid read from the
 * nested "data" object of that JSON. If the string is missing or lacks that path, the uuid stays
 * empty and the detail fragment still gets the raw string.
 */
package com.ibnux.bnn.ui.dpo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ibnux.bnn.R;

import app.dpo.DpoDetailFragment;
import app.dpo.ReportListFragment;

import org.json.JSONObject;

/**
 * One DPO ("data"): its details above the arrest reports that name it.
 */
public class DpoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpo_view);
        // After recreation the fragment manager restores both fragments, so adding them again
        // would show each one twice.
        if (savedInstanceState == null) {
            String data = getIntent().getStringExtra("data");
            // The reports name a DPO by its uuid.
            String uuid = "";
            try {
                uuid = new JSONObject(data).getJSONObject("data").getString("uuid");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle detailArgs = new Bundle();
            detailArgs.putString("param1", data);
            DpoDetailFragment detail = new DpoDetailFragment();
            detail.setArguments(detailArgs);
            Bundle reportArgs = new Bundle();
            reportArgs.putString("param1", uuid);
            ReportListFragment reports = new ReportListFragment();
            reports.setArguments(reportArgs);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameDetail, detail)
                    .add(R.id.frameLaporan, reports)
                    .commit();
        }
    }
}
