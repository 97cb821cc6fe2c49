package com.ibnux.bnn.ui.diskusi;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The topics of one discussion table ("tabel", default "diskusi").
 */
public class DiskusiActivity extends AppCompatActivity {
}
