/*
 * Robolectric tests for the DPO chase report screens, whose records the test server keeps under
 * dpo_today. They cover picking DPOs by search and saving with a broadcast message, and paging and
 * reloading the list. They also cover the view screen, removing a DPO in edit with a notification
 * that carries the id, and two failed saves: a refused token and no server at all. The helpers
 * seed DPOs and reports, start a screen with one extra, tap a row by binding a fresh view holder,
 * press a dialog button and pop the next started intent.
 */
package com.ibnux.bnn.ui.kejardpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ibnux.bnn.AppTestBase;
import com.ibnux.bnn.Aplikasi;
import com.ibnux.bnn.ui.dpo.DpoViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SyririxDpoTest extends AppTestBase {

    /**
     * Seeds a DPO with a picture URL on the test server and returns it with its id.
     */
    private JSONObject dpo(String name) throws Exception {
        return seed("dpo", name, new JSONObject().put("kelamin", "L").put("jaringan", "Pasar")
                .put("picture", server.url() + "p.jpg"));
    }

    /**
     * Andi is added before Budi, which the tests rely on when they tap positions 0 and 1.
     */
    private JSONObject report(String text) throws Exception {
        return seed("dpo_today", text, new JSONObject().put("kronologis", text)
                .put("dpos", new JSONArray().put(dpo("Andi")).put(dpo("Budi"))));
    }

    /**
     * An Integer goes in as an int extra so that getIntExtra can read it; any other value goes in
     * as its toString, so a JSONObject arrives as JSON text. With a null extra name nothing is
     * added and value is never touched.
     */
    private <T extends Activity> T start(Class<T> type, String extra, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extra != null) {
            intent.putExtra(extra, value instanceof Integer ? (int) (Integer) value : value.toString());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Binding a new holder for the position creates the row and its click listener without laying
     * out the list, so any position can be tapped.
     */
    private void tap(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    private void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next(Activity activity, Class<?> type) {
        // Each call consumes one started intent, so successive calls check launches in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void addSavesTheTwoPickedDposAndNotifiesEveryone() throws Exception {
        dpo("Andi Saputra");
        dpo("Andi Wijaya");
        final SyririxDpoAddEditActivity a = start(SyririxDpoAddEditActivity.class, null, null);
        a.binding.newReportInput.setText("Dikejar di pasar");
        // Typed as a person would: the dropdown filters the rows that the previous search brought.
        a.binding.searchInput.setText("An");
        // Two letters already bring both matches from the server.
        waitFor(() -> a.searchResults.size() == 2);
        a.binding.searchInput.setText("And");
        // Both names start with And, so the narrowed dropdown still holds two rows.
        waitFor(() -> a.searchAdapter.getCount() == 2);
        FrameLayout parent = new FrameLayout(a);
        View first = a.searchAdapter.getView(0, null, parent);
        View second = a.searchAdapter.getView(1, null, parent);
        first.performClick();
        second.performClick();
        // Each pick clears the search box.
        assertEquals("", a.binding.searchInput.getText().toString());
        assertEquals(2, a.suspectAdapter.getItemCount());
        a.binding.saveButton.performClick();
        // The screen may finish before or after the message reaches the server, so both are
        // awaited together.
        waitFor(() -> a.isFinishing() && server.messages().size() == 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONObject saved = server.entries("dpo_today").get(0);
        assertEquals("Dikejar di pasar", saved.getString("title"));
        JSONArray dpos = saved.getJSONObject("data").getJSONArray("dpos");
        assertEquals("Andi Saputra", dpos.getJSONObject(0).getString("title"));
        assertEquals("Andi Wijaya", dpos.getJSONObject(1).getString("title"));
        JSONObject message = server.messages().get(0);
        // A new report goes to the topic semua, while the edit test checks a message addressed by
        // id.
        assertEquals("semua", message.getString("topic"));
        assertEquals("Dikejar di pasar", message.getString("body"));
    }

    @Test
    public void listPagesOpensTheReportAndReloadsAfterAnAdd() throws Exception {
        // Eleven reports make a first page of ten and a second page of one.
        for (int i = 1; i <= 11; i++) {
            seed("dpo_today", "Laporan " + i, new JSONObject());
        }
        final SyririxDpoListActivity a = start(SyririxDpoListActivity.class, null, null);
        waitFor(() -> a.adapter.getItemCount() == 10);
        RecyclerView list = a.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        // With only 400 pixels of height, scrolling to the end reaches the last row, which brings
        // the next page.
        list.scrollBy(0, 10000);
        waitFor(() -> a.adapter.getItemCount() == 11);
        // The newest come first, so Laporan 1, seeded first, lands at index 10.
        assertEquals("Laporan 1", a.adapter.items.get(10).title);
        tap(list, 0);
        // The top row is Laporan 11, the last one seeded, so the view screen gets id 11.
        assertEquals(11, next(a, SyririxDpoViewActivity.class).getIntExtra("id", 0));
        a.binding.addButton.performClick();
        Intent add = next(a, SyririxDpoAddEditActivity.class);
        seed("dpo_today", "Laporan 12", new JSONObject());
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, null);
        // A count of ten alone would not show which rows are loaded; Laporan 12 on top proves that
        // a fresh first page replaced them.
        waitFor(() -> a.adapter.getItemCount() == 10 && a.adapter.items.get(0).title.equals("Laporan 12"));
    }

    @Test
    public void aNextPageThatFailedComesOnTheNextScroll() {
        for (int i = 1; i <= 11; i++) seed("dpo_today", "Laporan " + i, new JSONObject());
        final SyririxDpoListActivity a = start(SyririxDpoListActivity.class, null, null);
        waitFor(() -> a.adapter.getItemCount() == 10);
        failANextPageThenLoadIt(a.binding.recyclerView, 11);
    }

    @Test
    public void viewShowsChronologyAndDposAndOpensThem() throws Exception {
        JSONObject r = report("Kejar di terminal");
        final SyririxDpoViewActivity a = start(SyririxDpoViewActivity.class, "id", r.getInt("id"));
        waitFor(() -> a.report != null);
        // chronologyText shows the kronologis field, which report fills with the same text.
        assertEquals("Kejar di terminal", a.binding.chronologyText.getText().toString());
        assertEquals(2, a.adapter.getItemCount());
        tap(a.binding.recyclerView, 1);
        // Position 1 is Budi, whose record travels as JSON text in the data extra.
        assertTrue(next(a, DpoViewActivity.class).getStringExtra("data").contains("Budi"));
        a.binding.editButton.performClick();
        JSONObject data = new JSONObject(next(a, SyririxDpoAddEditActivity.class).getStringExtra("data"));
        assertEquals(r.getInt("id"), data.getInt("id"));
    }

    @Test
    public void editRemovesADpoAfterTwoConfirmationsAndNotifiesWithTheId() throws Exception {
        JSONObject r = report("Kejar di terminal");
        final SyririxDpoAddEditActivity a = start(SyririxDpoAddEditActivity.class, "data", r);
        // In edit mode the text shows in updateReportInput, while a new report is typed into
        // newReportInput.
        assertEquals("Kejar di terminal", a.binding.updateReportInput.getText().toString());
        tap(a.binding.recyclerView, 0);
        dialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(next(a, DpoViewActivity.class).getStringExtra("data").contains("Andi"));
        tap(a.binding.recyclerView, 0);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The first positive answer only asks again; the DPO goes after the second.
        assertEquals(2, a.suspectAdapter.getItemCount());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, a.suspectAdapter.getItemCount());
        a.binding.updateReportInput.setText("Tertangkap");
        a.binding.saveButton.performClick();
        waitFor(() -> a.isFinishing() && server.messages().size() == 1);
        JSONObject saved = server.entries("dpo_today").get(0);
        assertEquals("Tertangkap", saved.getJSONObject("data").getString("kronologis"));
        assertEquals("Budi", saved.getJSONObject("data").getJSONArray("dpos").getJSONObject(0).getString("title"));
        JSONObject message = server.messages().get(0);
        // getString reads both ids as text, so they match whether the id is stored as a number or
        // a string.
        assertEquals(r.getString("id"), message.getString("id"));
        // The message names the view screen by its canonical class name next to the id.
        assertEquals(SyririxDpoViewActivity.class.getCanonicalName(), message.getString("activity"));
    }

    @Test
    public void aRefusedSaveShowsTheServersMessageAndStays() {
        // commit writes synchronously, so the expired token is stored before the screen starts and
        // its save request carries it.
        RuntimeEnvironment.getApplication().getSharedPreferences(Aplikasi.PREFS, Context.MODE_PRIVATE).edit()
                .putString(Aplikasi.KEY_ACCESS_TOKEN, "expired").commit();
        final SyririxDpoAddEditActivity a = start(SyririxDpoAddEditActivity.class, null, null);
        a.binding.newReportInput.setText("Dikejar");
        a.binding.saveButton.performClick();
        // Putting the literal first keeps equals from throwing while no toast exists yet and the
        // text is null.
        waitFor(() -> "Sesi tidak valid".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // The spinner shown for the save must be stopped again after the refusal.
        assertFalse(a.binding.swipeRefresh.isRefreshing());
        assertTrue(server.entries("dpo_today").isEmpty());
    }

    @Test
    public void anAddThatGetsNoAnswerStopsTheSpinnerAndStays() {
        setServerUrl(NO_SERVER);
        final SyririxDpoAddEditActivity a = start(SyririxDpoAddEditActivity.class, null, null);
        a.binding.newReportInput.setText("Dikejar");
        a.binding.saveButton.performClick();
        // String.valueOf turns a missing toast's null into text, so startsWith cannot throw while
        // waiting.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("No reply from the server"));
        assertFalse(a.isFinishing());
        assertFalse(a.binding.swipeRefresh.isRefreshing());
    }
}
