package com.ibnux.bnn.ui.dpo;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds a DPO, or edits the one in "data".
 */
public class DpoAddEditActivity extends AppCompatActivity {
}
