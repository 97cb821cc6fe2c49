package com.ibnux.bnn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.BnnServer;

/** A server stand-in with the ADMIN user Budi (id 1, token "token-1") signed in, as the app's settings say. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BnnServer server;

    @Before
    public void startServer() throws Exception {
        server = new BnnServer(0);
        server.start();
        server.signIn("token-1", new JSONObject("{id: 1, nama_lengkap: 'Budi', username: 'budi', hp: '0811',"
                + " email: 'budi@example.com', tipe: 'ADMIN',"
                + " data: {pangkat: 'AKBP', jabatan: 'Kasubdit', nrp: '12345678'}}"));
        RuntimeEnvironment.getApplication().getSharedPreferences(Aplikasi.PREFS, Context.MODE_PRIVATE).edit()
                .putString(Aplikasi.KEY_SERVER_URL, server.url())
                .putString(Aplikasi.KEY_ACCESS_TOKEN, "token-1")
                .putString(Aplikasi.KEY_USER_NAME, "Budi")
                .commit();
        setRole("ADMIN");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A closed port on this machine: a request there fails as on a lost network. */
    protected static final String NO_SERVER = "http://127.0.0.1:1/";

    protected void setServerUrl(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences(Aplikasi.PREFS, Context.MODE_PRIVATE).edit()
                .putString(Aplikasi.KEY_SERVER_URL, url).commit();
    }

    /**
     * Lays list's screen out, scrolls to the end while the server can't be reached, then back to the
     * top and to the end once it can: the page that failed must come then, for want rows in all.
     */
    protected void failANextPageThenLoadIt(RecyclerView list, int want) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        String url = Aplikasi.getServerUrl();
        setServerUrl(NO_SERVER);
        list.scrollBy(0, 10000);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("No reply from the server"));
        setServerUrl(url);
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() == want);
    }

    protected void setRole(String role) {
        RuntimeEnvironment.getApplication().getSharedPreferences(Aplikasi.PREFS, Context.MODE_PRIVATE).edit()
                .putString(Aplikasi.KEY_USER_ROLE, role).commit();
    }

    /** Runs the main looper until condition holds; fails after about 10 s. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for a condition");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores an entry (relasi 0) as the server would, and returns it with its id. */
    protected JSONObject seed(String table, String title, JSONObject data) {
        try {
            return server.insert(table, new JSONObject().put("relasi", 0).put("title", title).put("data", data));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
