/*
 * Fetches one personnel record by the int "id" extra and shows its name, service number, phone,
 * email and photo. The request starts in onCreate. On a successful response the record is parsed
 * into user and showUser() fills the views, while a failure flag, a parse exception or a network
 * error only shows a toast.
 */
package com.ibnux.bnn.ui.personil;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.widget.ANImageView;
import com.ibnux.bnn.Aplikasi;
import com.ibnux.bnn.R;

import app.api.AppUtils;
import app.api.BnnApi;
import app.callback.ApiCallback;
import app.error.ApiException;
import app.report.UserRecord;

import org.json.JSONObject;

/**
 * One user's record (int "id").
 */
public class PersonilViewActivity extends AppCompatActivity {
    public Binding binding;
    public UserRecord user;

    /** The screen's views. */
    public static class Binding {
        public ANImageView imageView;
        public TextView txtNama, txtNRP, txtHP, txtEmail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personil_view);
        binding = new Binding();
        binding.imageView = findViewById(R.id.imageView);
        binding.txtNama = findViewById(R.id.txtNama);
        binding.txtNRP = findViewById(R.id.txtNRP);
        binding.txtHP = findViewById(R.id.txtHP);
        binding.txtEmail = findViewById(R.id.txtEmail);
        // The bundled image shows while the photo loads and when its address fails.
        binding.imageView.setDefaultImageResId(R.drawable.personil);
        binding.imageView.setErrorImageResId(R.drawable.personil);
        // A missing extra requests id 0.
        BnnApi.get("personil", getIntent().getIntExtra("id", 0), new ApiCallback() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getBoolean("success")) {
                        user = new UserRecord().fromJson(response.getJSONObject("result"));
                        showUser();
                    } else {
                        AppUtils.showToast(response.getString("message"), PersonilViewActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(e.getMessage(), PersonilViewActivity.this);
                }
            }

            @Override
            public void onError(ApiException error) {
                AppUtils.showToast(error.getMessage(), PersonilViewActivity.this);
            }
        });
    }

    /** The fields PersonilAdapter shows, with the photo picked the same way. */
    public void showUser() {
        binding.txtNama.setText(user.fullName);
        // Without an officer record, the service number shows as "-".
        binding.txtNRP.setText(user.officer != null ? user.officer.serviceNumber : "-");
        binding.txtHP.setText(user.phone);
        binding.txtEmail.setText(user.email);
        // Default photo: a generated image address built from the user's id, used when no usable
        // picture is set.
        String photo = "https://robohash.org/" + user.id + ".png?set=set3";
        // Pictures of 3 characters or fewer are treated as absent.
        if (user.officer != null && user.officer.picture.length() > 3) {
            photo = user.officer.picture;
            // A relative path gets the server address in front, so "/img/a.jpg" becomes the server
            // URL followed by "/img/a.jpg"; a value starting with http is used as is.
            if (!photo.startsWith("http")) photo = Aplikasi.getServerUrl() + photo;
        }
        binding.imageView.setImageUrl(photo);
    }
}
