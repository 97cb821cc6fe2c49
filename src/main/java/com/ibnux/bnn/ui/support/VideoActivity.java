package com.ibnux.bnn.ui.support;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video at "url".
 */
public class VideoActivity extends AppCompatActivity {
}
