/*
 * Opens the list screens from a launcher layout. onCreate registers the activity as click listener
 * on each id in BUTTONS, and onClick finds the clicked id's index and starts the activity class at
 * that same index in SCREENS.
 */
package com.ibnux.bnn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.capaian.CapaianListActivity;
import com.ibnux.bnn.ui.diskusi.DiskusiActivity;
import com.ibnux.bnn.ui.dpo.DpoListActivity;
import com.ibnux.bnn.ui.evaluasi.EvaluasiListActivity;
import com.ibnux.bnn.ui.kejardpo.SyririxDpoListActivity;
import com.ibnux.bnn.ui.personil.PersonilListActivity;

/**
 * The launcher: one button per list screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * This array is parallel to SCREENS: button i opens screen i, so both must keep the same
     * length and order.
     */
    public static final int[] BUTTONS = {R.id.buttonDpo, R.id.buttonCapaian, R.id.buttonDiskusi,
            R.id.buttonSyririxDpo, R.id.buttonEvaluasi, R.id.buttonPersonil};
    public static final Class<?>[] SCREENS = {DpoListActivity.class, CapaianListActivity.class, DiskusiActivity.class,
            SyririxDpoListActivity.class, EvaluasiListActivity.class, PersonilListActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : BUTTONS) {
            // An id missing from activity_main makes findViewById return null and onCreate fail
            // here.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < BUTTONS.length; i++) {
            // The loop does not stop at a match, so an id listed twice would start two screens.
            if (v.getId() == BUTTONS[i]) {
                startActivity(new Intent(this, SCREENS[i]));
            }
        }
    }
}
