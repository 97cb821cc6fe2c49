/*
 * Robolectric tests for the evaluation screens: the paged list, the view screen and the add/edit
 * screen. Each test seeds records on the test server with seed and builds a screen. It then uses
 * waitFor until an adapter or field shows the loaded data, clicks through, and checks the started
 * intent, the stored entries and the sent messages. firstRow forces a layout pass so that rows
 * exist to click. answer presses a button on the newest dialog. started pops the next started
 * intent, so successive calls check launches in order.
 */
package com.ibnux.bnn.ui.evaluasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ibnux.bnn.AppTestBase;
import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.dpo.DpoViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class EvaluasiScreensTest extends AppTestBase {
    /**
     * Seeds a DPO named Andi with a picture URL on the test server and returns the seeded record,
     * whose id the tests read.
     */
    private JSONObject dpo() throws Exception {
        return seed("dpo", "Andi", new JSONObject().put("kelamin", "L").put("picture", server.url() + "a.png"));
    }

    /**
     * Every call also seeds a fresh Andi DPO, which becomes the only entry in the evaluation's
     * dpos array.
     */
    private JSONObject evaluation(String text) throws Exception {
        return seed("evaluasi", text, new JSONObject().put("dpos", new JSONArray().put(dpo())));
    }

    /** A layout pass, tall enough for every row; returns the first row. */
    private static View firstRow(RecyclerView list) {
        // RecyclerView creates child views only during layout, so without this measure and layout
        // there would be no child to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 9000);
        return list.getChildAt(0);
    }

    /**
     * Idling the main looper runs whatever the click posted, such as dismissing this dialog or
     * showing the next one, before the caller asserts.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns; if nothing was started it gives
        // null, and getComponent then throws instead of failing the assertion.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("data");
    }

    @Test
    public void aNextPageThatFailedComesOnTheNextScroll() {
        // Twelve records make a first page of ten and a second page of two, the page the helper
        // makes fail.
        for (int i = 1; i <= 12; i++) seed("evaluasi", "Evaluasi " + i, new JSONObject());
        EvaluasiListActivity a = Robolectric.buildActivity(EvaluasiListActivity.class).setup().get();
        waitFor(() -> a.adapter.getItemCount() == 10);
        failANextPageThenLoadIt(a.binding.recyclerView, 12);
    }

    @Test
    public void listPagesOpensAndReloadsAfterAnAdd() throws Exception {
        for (int i = 1; i <= 12; i++) seed("evaluasi", "Evaluasi " + i, new JSONObject());
        EvaluasiListActivity a = Robolectric.buildActivity(EvaluasiListActivity.class).setup().get();
        waitFor(() -> a.adapter.getItemCount() == 10);
        // Laying out all ten rows at once is what makes the list fetch the remaining two, hence
        // the wait for 12 after it.
        firstRow(a.binding.recyclerView);
        waitFor(() -> a.adapter.getItemCount() == 12);
        firstRow(a.binding.recyclerView).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        // Evaluasi 12 was seeded last and the list shows the newest first, so the top row opens id
        // 12.
        assertEquals(12, view.getIntExtra("id", 0));
        a.binding.floatingActionButton.performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(EvaluasiAddEditActivity.class.getName(), add.getComponent().getClassName());
        // The record is seeded directly because the add screen is never driven here; only the
        // RESULT_OK below tells the list to reload.
        seed("evaluasi", "Evaluasi 13", new JSONObject());
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, null);
        // The reload replaces the twelve rows with a fresh first page of ten rather than
        // appending, and its top row is the new record.
        waitFor(() -> a.adapter.getItemCount() == 10);
        assertEquals("Evaluasi 13", a.adapter.items.get(0).title);
    }

    @Test
    public void viewShowsTextAndDposAndOpensThem() throws Exception {
        int id = evaluation("Jaringan Medan bergerak").getInt("id");
        EvaluasiViewActivity a = Robolectric.buildActivity(EvaluasiViewActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> a.document != null);
        assertEquals("Jaringan Medan bergerak", a.binding.txtKonten.getText().toString());
        View row = firstRow(a.binding.recyclerView);
        assertEquals("Andi", ((TextView) row.findViewById(R.id.txtNama)).getText().toString());
        row.performClick();
        // The DPO row hands over the whole DPO record as JSON text in the data extra.
        assertEquals("Andi", new JSONObject(started(a, DpoViewActivity.class)).getString("title"));
        a.binding.btnEdit.performClick();
        assertEquals(id, new JSONObject(started(a, EvaluasiAddEditActivity.class)).getInt("id"));
    }

    @Test
    public void savesWithAPickedDpoAndNotifies() throws Exception {
        dpo();
        EvaluasiAddEditActivity a = Robolectric.buildActivity(EvaluasiAddEditActivity.class).setup().get();
        a.binding.textInput.setText("Jaringan Medan bergerak");
        a.binding.suggestionInput.setText("An");
        // Suggestions come from a server search, so the count is awaited rather than checked at
        // once.
        waitFor(() -> a.suggestionAdapter.getCount() == 1);
        // getView builds a suggestion row under a throwaway parent; clicking it moves the DPO into
        // the picked list checked next.
        a.suggestionAdapter.getView(0, null, new FrameLayout(a)).performClick();
        assertEquals("Andi", a.adapter.items.get(0).title);
        a.binding.btnSimpan.performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONObject saved = server.entries("evaluasi").get(0);
        assertEquals("Jaringan Medan bergerak", saved.getString("title"));
        assertEquals("Andi", saved.getJSONObject("data").getJSONArray("dpos").getJSONObject(0).getString("title"));
        // The notification is awaited on its own because it may reach the server after the screen
        // has finished.
        waitFor(() -> server.messages().size() == 1);
        assertEquals("Jaringan Medan bergerak", server.messages().get(0).getString("body"));
    }

    @Test
    public void editRemovesADpoAfterTwoConfirmationsAndDeletes() throws Exception {
        JSONObject ev = evaluation("Lama");
        EvaluasiAddEditActivity a = Robolectric.buildActivity(EvaluasiAddEditActivity.class,
                new Intent().putExtra("data", ev.toString())).setup().get();
        assertEquals("Lama", a.binding.textInput.getText().toString());
        View row = firstRow(a.binding.recyclerView);
        // A tap on a picked DPO opens a dialog whose neutral button opens the DPO and whose
        // positive button starts removal.
        row.performClick();
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Andi", new JSONObject(started(a, DpoViewActivity.class)).getString("title"));
        row.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The first confirmation only asks again, so the DPO is still listed.
        assertEquals(1, a.adapter.getItemCount());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, a.adapter.getItemCount());
        a.binding.btnHapus.performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(server.entries("evaluasi").isEmpty());
    }

    @Test
    public void oneLetterSendsNoSearch() throws Exception {
        dpo();
        seed("dpo", "Budi", new JSONObject());
        EvaluasiAddEditActivity a = Robolectric.buildActivity(EvaluasiAddEditActivity.class).setup().get();
        a.binding.suggestionInput.setText("An");
        waitFor(() -> a.suggestions.size() == 1);
        a.binding.suggestionInput.setText("B");
        // Sleeping in real time, then idling the looper, gives any delayed search for B time to
        // run, so a missing request is not merely a late one.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The results from An are kept and Budi never appears, so the single letter sent no
        // search.
        assertEquals("Andi", a.suggestions.get(0).title);
        assertEquals(1, a.suggestionAdapter.getCount());
    }
}
