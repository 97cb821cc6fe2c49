package com.ibnux.bnn.ui.dpo;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One DPO ("data"): its details above the arrest reports that name it.
 */
public class DpoViewActivity extends AppCompatActivity {
}
