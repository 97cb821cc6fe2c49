package com.ibnux.bnn.ui.support;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.widget.ANImageView;
import com.ibnux.bnn.Aplikasi;
import com.ibnux.bnn.R;

/**
 * Shows the picture at "url".
 */
public class PictureActivity extends AppCompatActivity {
    /** The address loaded: a relative "url" gets the server's address in front. */
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        url = getIntent().getStringExtra("url");
        if (!url.startsWith("http")) url = Aplikasi.getServerUrl() + url;
        ANImageView imgFoto = findViewById(R.id.imgFoto);
        imgFoto.setImageUrl(url);
    }
}
