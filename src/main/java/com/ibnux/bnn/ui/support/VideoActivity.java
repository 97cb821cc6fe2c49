package com.ibnux.bnn.ui.support;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ibnux.bnn.Aplikasi;
import com.ibnux.bnn.R;

/**
 * Plays the video at "url".
 */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        String url = getIntent().getStringExtra("url");
        // A relative "url" gets the server's address in front, as for pictures.
        if (!url.startsWith("http")) url = Aplikasi.getServerUrl() + url;
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
}
