/*
 * Hosts a DiskusiListFragment that fills the whole content area. The table name from the "tabel"
 * extra, or "diskusi" when it is absent, goes in "param1", and "USER" goes in "param2". The
 * fragment is added only on first creation; after recreation the fragment manager restores the
 * existing one, so adding again would stack a second list.
 */
package com.ibnux.bnn.ui.diskusi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.diskusi.DiskusiListFragment;

/**
 * The topics of one discussion table ("tabel", default "diskusi").
 */
public class DiskusiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tabel = getIntent().getStringExtra("tabel");
        if (tabel == null) tabel = "diskusi";
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("param1", tabel);
            args.putString("param2", "USER");
            DiskusiListFragment fragment = new DiskusiListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
