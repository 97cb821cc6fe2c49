package com.ibnux.bnn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BnnServer;

/**
 * The start command's host (README): Robolectric plays the device. It starts the server stand-in on
 * 127.0.0.1 (port -Dport, default any free one), signs in Budi (ADMIN) the way sign-in does, points the
 * app at the stand-in or at -Dserver, starts the launcher activity as Android does and prints what the
 * screen shows, one line per visible view with text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() throws Exception {
        BnnServer server = new BnnServer(Integer.getInteger("port", 0));
        server.start();
        server.signIn("token-1", new JSONObject("{id: 1, nama_lengkap: 'Budi', username: 'budi', tipe: 'ADMIN'}"));
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(Aplikasi.PREFS, Context.MODE_PRIVATE).edit()
                .putString(Aplikasi.KEY_SERVER_URL, System.getProperty("server", server.url()))
                .putString(Aplikasi.KEY_ACCESS_TOKEN, "token-1")
                .putString(Aplikasi.KEY_USER_NAME, "Budi")
                .putString(Aplikasi.KEY_USER_ROLE, "ADMIN")
                .commit();
        System.out.println("Server stand-in at " + server.url() + ", signed in as Budi (ADMIN)");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
