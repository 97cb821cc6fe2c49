/*
 * Robolectric tests for the dpo screens: the paged list, the add/edit form, and DpoViewActivity
 * with its detail and report-list fragments. Dpos are seeded on the test server with three
 * attachments and a picture URL on that server. Screens are laid out by hand so their recycler
 * rows exist, and rows, buttons and dialogs are clicked. Started intents, toasts, fragment views
 * and the server's stored entries are then checked, with waitFor covering the network round trips.
 */
package com.ibnux.bnn.ui.dpo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.api.BnnApi;
import app.dpo.DpoDetailFragment;
import app.dpo.ReportListFragment;

import com.ibnux.bnn.AppTestBase;
import com.ibnux.bnn.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DpoScreensTest extends AppTestBase {

    /**
     * The three files are an image, a video and a pdf in that order, so detail rows 0, 1 and 2
     * open the picture viewer, the video screen and the download prompt.
     */
    private JSONObject dpo(String name) throws Exception {
        return seed("dpo", name, new JSONObject("{uuid: 'u-" + name + "', no_ktp: '3201', agama: 'Kristen', picture: '"
                + server.url() + "p.png', files: [{fileName: 'a.jpg', mime: 'image/jpeg', path: 'f/a.jpg', ext: 'jpg'},"
                + " {fileName: 'b.mp4', mime: 'video/mp4', path: 'f/b.mp4', ext: 'mp4'},"
                + " {fileName: 'c.pdf', mime: 'application/pdf', path: 'f/c.pdf', ext: 'pdf'}]}"));
    }

    /**
     * Lays out the whole window at 480 by 800, so lists inside fragments are bound as well. It
     * returns the view holder's itemView at that position, which exists only if the row is on
     * screen.
     */
    private static View row(RecyclerView list, int position) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private DpoViewActivity view(JSONObject entry) {
        Intent intent = new Intent().putExtra("data", entry.toString());
        return Robolectric.buildActivity(DpoViewActivity.class, intent).setup().get();
    }

    private static DpoDetailFragment detail(DpoViewActivity activity) {
        return (DpoDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameDetail);
    }

    /**
     * Short class names are relative to the app package, for example .ui.support.VideoActivity.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    /**
     * Unlike the confirm helper elsewhere it does not idle the looper; the waitFor calls that
     * follow let the posted work run.
     */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listShowsDposOpensOneAndReloadsAfterAnAdd() throws Exception {
        dpo("Andi"); dpo("Badu"); dpo("Cici");
        DpoListActivity list = Robolectric.buildActivity(DpoListActivity.class).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 3);
        // Row 1 is Badu, so the opened intent's data must name u-Badu.
        row(list.binding.recyclerView, 1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertTrue(opened.getStringExtra("data").contains("u-Badu"));
        list.binding.buttonTambah.performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        DpoAddEditActivity form = Robolectric.buildActivity(DpoAddEditActivity.class, add).setup().get();
        form.binding.txtNama.setText("Dedi");
        form.binding.buttonSimpan.performClick();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> list.adapter.getItemCount() == 4);
        // The new Dedi lands at index 3, after the three seeded dpos.
        assertEquals("Dedi", list.adapter.items.get(3).title);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Twelve dpos give a page of ten and a page of two.
        for (int i = 10; i < 22; i++) dpo("D" + i);
        DpoListActivity list = Robolectric.buildActivity(DpoListActivity.class).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 10);
        // Called only for the layout pass, so the scroll has bound rows to move.
        row(list.binding.recyclerView, 0);
        list.binding.recyclerView.scrollBy(0, 5000);
        waitFor(() -> list.adapter.getItemCount() == 12);
    }

    @Test
    public void aNextPageThatFailedComesOnTheNextScroll() throws Exception {
        for (int i = 10; i < 22; i++) dpo("D" + i);
        DpoListActivity list = Robolectric.buildActivity(DpoListActivity.class).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 10);
        failANextPageThenLoadIt(list.binding.recyclerView, 12);
    }

    @Test
    public void detailShowsFieldsAndOpensAttachmentsAndCreator() throws Exception {
        // The shown entry carries creator_id 1, which tapping the creator link later sends as the
        // id extra.
        DpoViewActivity activity = view(server.insert("dpo", dpo("Andi").put("creator_id", 1)));
        DpoDetailFragment detail = detail(activity);
        assertEquals("3201", detail.views.txtKTP.getText().toString());
        row(detail.views.recyclerViewFile, 0).performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals("f/a.jpg", picture.getStringExtra("url"));
        row(detail.views.recyclerViewFile, 1).performClick();
        assertEquals(".ui.support.VideoActivity", next(activity));
        row(detail.views.recyclerViewFile, 2).performClick();
        // The pdf row asks before downloading; confirming shows the Mengunduh toast with the file
        // name.
        yes();
        waitFor(() -> "Mengunduh c.pdf".equals(ShadowToast.getTextOfLatestToast()));
        detail.views.txtCreator.performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void reportsNamingTheDpoAreListedSearchedAndOpened() throws Exception {
        // Two reports list u-Andi as a suspect and one lists u-Badu, so Andi's report fragment
        // must show two.
        seed("capaian", "Tangkap satu", new JSONObject("{tersangka: [{uuid: 'u-Andi'}]}"));
        seed("capaian", "Tangkap dua", new JSONObject("{tersangka: [{uuid: 'u-Andi'}]}"));
        seed("capaian", "Lain", new JSONObject("{tersangka: [{uuid: 'u-Badu'}]}"));
        DpoViewActivity activity = view(dpo("Andi"));
        ReportListFragment reports = (ReportListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLaporan);
        waitFor(() -> reports.adapter.getItemCount() == 2);
        reports.binding.txtCari.setText("dua");
        reports.binding.txtCari.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> reports.adapter.getItemCount() == 1);
        row(reports.binding.recyclerView, 0).performClick();
        assertEquals(".ui.capaian.CapaianViewActivity", next(activity));
        reports.binding.floatingActionButton.performClick();
        assertEquals(".ui.capaian.CapaianAddEditActivity", next(activity));
    }

    @Test
    public void aNextPageOfReportsThatFailedComesOnTheNextScroll() throws Exception {
        // Twelve reports naming Andi page as ten plus two.
        for (int i = 0; i < 12; i++) seed("capaian", "Tangkap " + i, new JSONObject("{tersangka: [{uuid: 'u-Andi'}]}"));
        DpoViewActivity activity = view(dpo("Andi"));
        ReportListFragment reports = (ReportListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLaporan);
        waitFor(() -> reports.adapter.getItemCount() == 10);
        failANextPageThenLoadIt(reports.binding.recyclerView, 12);
    }

    @Test
    public void onlyAnAdminSeesTheEditRow() throws Exception {
        setRole("USER");
        // Under the USER role the edit row is hidden.
        assertEquals(View.GONE, detail(view(dpo("Andi"))).views.layoutEdit.getVisibility());
    }

    @Test
    public void adminDeleteRemovesTheDpoAndCloses() throws Exception {
        DpoViewActivity activity = view(dpo("Andi"));
        detail(activity).views.buttonHapus.performClick();
        yes();
        waitFor(activity::isFinishing);
        assertTrue(server.entries("dpo").isEmpty());
    }

    @Test
    public void leavingBeforeTheDeleteIsAnsweredStillDeletes() throws Exception {
        Intent intent = new Intent().putExtra("data", dpo("Andi").toString());
        ActivityController<DpoViewActivity> screen = Robolectric.buildActivity(DpoViewActivity.class, intent).setup();
        synchronized (server) { // the server answers once the screen is gone
            detail(screen.get()).views.buttonHapus.performClick();
            yes();
            shadowOf(Looper.getMainLooper()).idle();
            // The screen is paused, stopped and destroyed while the delete request is still
            // waiting for its answer.
            screen.pause().stop().destroy();
        }
        // Waits until the OkHttp dispatcher has no running or queued calls, so the delete has
        // fully completed before the server is checked.
        waitFor(() -> BnnApi.CLIENT.dispatcher().runningCallsCount() + BnnApi.CLIENT.dispatcher().queuedCallsCount() == 0);
        // Runs the callbacks the answer posted; the test passes only if they do not throw against
        // the destroyed screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.entries("dpo").isEmpty());
    }

    @Test
    public void anEditSavedComesBackInTheDetail() throws Exception {
        DpoViewActivity activity = view(dpo("Andi"));
        DpoDetailFragment detail = detail(activity);
        detail.views.buttonEdit.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        DpoAddEditActivity form = Robolectric.buildActivity(DpoAddEditActivity.class, edit).setup().get();
        // The form opened from the detail is prefilled from the dpo, so agama starts as Kristen.
        assertEquals("Kristen", form.binding.txtAgama.getText().toString());
        form.binding.txtAgama.setText("Islam");
        form.binding.buttonSimpan.performClick();
        waitFor(form::isFinishing);
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        // After the result the detail fragment reloads and shows the new agama.
        waitFor(() -> detail.views.txtAgama.getText().toString().equals("Islam"));
        // The uuid is kept through the edit, so reports that link to it still match.
        assertEquals("u-Andi", server.entries("dpo").get(0).getJSONObject("data").getString("uuid"));
    }

    @Test
    public void savingADpoNoLongerOnTheServerShowsItsMessageAndStays() throws Exception {
        // Id 99 is not on the server, so the save fails with the server's message as a toast. The
        // form stays open and the seeded entry is left alone.
        Intent intent = new Intent().putExtra("data", dpo("Andi").put("id", 99).toString());
        DpoAddEditActivity form = Robolectric.buildActivity(DpoAddEditActivity.class, intent).setup().get();
        form.binding.buttonSimpan.performClick();
        waitFor(() -> "Data dpo 99 tidak ditemukan".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(1, server.entries("dpo").size());
    }
}
