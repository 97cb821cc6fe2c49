package com.ibnux.bnn.ui.personil;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The personnel list (table "personil").
 */
public class PersonilListActivity extends AppCompatActivity {
}
