package com.ibnux.bnn.ui.personil;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One user's record (int "id").
 */
public class PersonilViewActivity extends AppCompatActivity {
}
