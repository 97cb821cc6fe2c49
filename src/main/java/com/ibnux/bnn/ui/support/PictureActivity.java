package com.ibnux.bnn.ui.support;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the picture at "url".
 */
public class PictureActivity extends AppCompatActivity {
}
