package com.ibnux.bnn;

import android.app.Application;
import android.content.Context;

/**
 * The application. It holds the signed-in user (name, role, access token) and the server's address
 * in SharedPreferences; signing in writes them there.
 */
public class Aplikasi extends Application {
    public static final String PREFS = "aplikasi";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_ROLE = "user_role";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_SERVER_URL = "server_url";

    private static Aplikasi instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    private static String setting(String key, String fallback) {
        return instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, fallback);
    }

    public static String getUserName() {
        return setting(KEY_USER_NAME, "");
    }

    public static String getUserRole() {
        return setting(KEY_USER_ROLE, "");
    }

    public static String getAccessToken() {
        return setting(KEY_ACCESS_TOKEN, "");
    }

    /** The server's address, ending in '/'. */
    public static String getServerUrl() {
        return setting(KEY_SERVER_URL, "https://api.example/");
    }
}
