/*
 * Robolectric tests that drive the capaian screens against the test server from AppTestBase: the
 * year-filtered list, the view screen and the add/edit form. Entries are seeded on the server
 * first. The screens are then built with setup() and driven through their bindings, and waitFor
 * lets their background loads finish before the checks. Result hand-offs between screens are
 * played through shadowOf(...).receiveResult with the intent the first screen started.
 */
package com.ibnux.bnn.ui.capaian;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ibnux.bnn.AppTestBase;
import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.dpo.DpoViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class CapaianTest extends AppTestBase {

    /**
     * Seeds one capaian entry with the year under yy, a fixed jaringan of Medan and the given
     * tersangka array. It returns the stored JSON, whose id and text later tests reuse.
     */
    private JSONObject report(String noSprin, String year, JSONArray suspects) throws Exception {
        return seed("capaian", noSprin, new JSONObject().put("yy", year).put("jaringan", "Medan").put("tersangka", suspects));
    }

    /**
     * Seeds a dpo whose uuid is the name with u- in front, so Budi Santoso gets u-Budi Santoso,
     * which the save test later finds inside the stored suspect.
     */
    private JSONObject dpo(String name) throws Exception {
        return seed("dpo", name, new JSONObject().put("uuid", "u-" + name).put("kelamin", "L").put("jaringan", "Medan"));
    }

    /**
     * Measures and lays out the recycler at a fixed 480 by 1600 before reading child 0. Without
     * this layout pass no rows are bound, and later scrollBy calls would have nothing to move.
     */
    private static View firstRow(View recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        return ((android.view.ViewGroup) recycler).getChildAt(0);
    }

    /**
     * Presses the positive button of the newest dialog, then idles the main looper so the work
     * posted by that click runs before the next assertion.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CapaianAddEditActivity pickSuspect(Intent intent) {
        CapaianAddEditActivity add = Robolectric.buildActivity(CapaianAddEditActivity.class, intent).setup().get();
        // Two letters are typed because oneTypedLetterSendsNoSearch shows that a single letter
        // starts no search.
        add.binding.suspectSearch.setText("Bu");
        waitFor(() -> add.binding.suspectSearch.getAdapter().getCount() == 1);
        // Clicks the row view the adapter builds for the only match, as a tap on the dropdown
        // would. The screen then adds the suspect to suspectAdapter and empties the search box,
        // which is what the next wait watches for.
        add.binding.suspectSearch.getAdapter().getView(0, null, new FrameLayout(add)).performClick();
        waitFor(() -> add.binding.suspectSearch.getText().length() == 0);
        assertEquals("Budi Santoso", add.suspectAdapter.items.get(0).title);
        return add;
    }

    @Test
    public void pickingAYearListsItsReportsOpensOneAndReloadsAfterAnAdd() throws Exception {
        report("SP-1-2025", "2025", new JSONArray());
        report("SP-2-2024", "2024", new JSONArray());
        CapaianListActivity list = Robolectric.buildActivity(CapaianListActivity.class).setup().get();
        pick2024(list);
        // Only the 2024 entry may remain once the filter settles, which shows the 2025 entry is
        // filtered out.
        waitFor(() -> list.selectedFilter == 2024 && list.adapter.items.size() == 1);
        assertEquals("SP-2-2024", list.adapter.items.get(0).title);
        firstRow(list.binding.recyclerView).performClick();
        assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("data").contains("SP-2-2024"));

        // A third 2024 report is seeded before the add result is delivered with null data. A count
        // of two therefore shows that RESULT_OK makes the list reload from the server.
        report("SP-3-2024", "2024", new JSONArray());
        list.binding.floatingActionButton.performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(CapaianAddEditActivity.class.getName(), add.getComponent().getClassName());
        shadowOf(list).receiveResult(add, RESULT_OK, null);
        waitFor(() -> list.adapter.items.size() == 2);
    }

    private static void pick2024(CapaianListActivity list) {
        // Looks 2024 up by its position in the year adapter, because the years start at the
        // current one and the index of 2024 moves as years pass.
        list.binding.spinnerTahun.setSelection(((ArrayAdapter<String>) list.binding.spinnerTahun.getAdapter()).getPosition("2024"));
    }

    @Test
    public void aNextPageThatFailedComesOnTheNextScroll() throws Exception {
        // Twelve 2024 entries make a first page of ten and a second page of two, so after the
        // failed page and the next scroll the list must reach twelve.
        for (int i = 10; i <= 21; i++) seed("capaian", "SP-" + i, new JSONObject().put("yy", "2024").put("tgl_sprin", i));
        CapaianListActivity list = Robolectric.buildActivity(CapaianListActivity.class).setup().get();
        pick2024(list);
        waitFor(() -> list.selectedFilter == 2024 && list.adapter.items.size() == 10);
        failANextPageThenLoadIt(list.binding.recyclerView, 12);
    }

    @Test
    public void theYearsStartAtTheCurrentOneAndScrollingToTheEndShowsTheYearsLastReport() throws Exception {
        // Eleven entries, SP-10 to SP-20, give a page of ten plus a page of one, so the count
        // after the scroll is 11.
        for (int i = 10; i <= 20; i++) seed("capaian", "SP-" + i, new JSONObject().put("yy", "2024").put("tgl_sprin", i));
        CapaianListActivity list = Robolectric.buildActivity(CapaianListActivity.class).setup().get();
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), list.binding.spinnerTahun.getItemAtPosition(0));
        pick2024(list);
        waitFor(() -> list.selectedFilter == 2024 && list.adapter.items.size() == 10);
        // Called only for its layout pass, so the list has real height before scrolling.
        firstRow(list.binding.recyclerView);
        list.binding.recyclerView.scrollBy(0, 10000);
        waitFor(() -> list.adapter.items.size() == 11);
        // The second scroll brings adapter position 10 on screen, so its view holder exists.
        // SP-10, seeded first with the lowest tgl_sprin, is the final row.
        list.binding.recyclerView.scrollBy(0, 10000);
        TextView last = list.binding.recyclerView.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.txtNoSprin);
        assertEquals("SP-10", last.getText().toString());
    }

    @Test
    public void theViewShowsTheReportOpensASuspectAndDeletesAfterAsking() throws Exception {
        // The report holds the full seeded dpo JSON as its only suspect. That is why the view
        // shows 1 tersangka and the suspect row opens DpoViewActivity.
        JSONObject entry = report("SP-4-2025", "2025", new JSONArray().put(dpo("Budi Santoso")));
        CapaianViewActivity view = Robolectric.buildActivity(CapaianViewActivity.class,
                new Intent().putExtra("data", entry.toString())).setup().get();
        assertEquals("SP-4-2025", view.binding.txtNoSprin.getText().toString());
        assertEquals("1 tersangka", view.binding.txtTersangka.getText().toString());
        firstRow(view.binding.recyclerView).performClick();
        assertEquals(DpoViewActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        // Deleting asks first; the entry is removed only after the dialog is confirmed, and then
        // the screen finishes.
        view.binding.btnHapus.performClick();
        confirm();
        waitFor(view::isFinishing);
        assertTrue(server.entries("capaian").isEmpty());
    }

    @Test
    public void editingFromTheViewSavesTheChangesAndClosesBoth() throws Exception {
        // Seeding the dpo lets the editor's suspect search find exactly one match for Bu.
        dpo("Budi Santoso");
        JSONObject entry = report("SP-5-2025", "2025", new JSONArray());
        CapaianViewActivity view = Robolectric.buildActivity(CapaianViewActivity.class,
                new Intent().putExtra("data", entry.toString())).setup().get();
        view.binding.btnEdit.performClick();
        Intent intent = shadowOf(view).getNextStartedActivity();
        // The editor is built from the intent the view started, so its fields come prefilled; the
        // network field shows Medan from the report.
        CapaianAddEditActivity edit = pickSuspect(intent);
        assertEquals("Medan", edit.binding.networkSearch.getText().toString());
        edit.binding.btnSimpan.performClick();
        waitFor(edit::isFinishing);
        assertEquals(RESULT_OK, shadowOf(edit).getResultCode());
        JSONObject saved = server.entries("capaian").get(0);
        // An unchanged id shows the save updated the existing entry rather than adding a new one.
        assertEquals(entry.getInt("id"), saved.getInt("id"));
        assertEquals(1, saved.getJSONObject("data").getJSONArray("tersangka").length());
        // Passing RESULT_OK back to the view makes the view finish as well.
        shadowOf(view).receiveResult(intent, RESULT_OK, null);
        assertTrue(view.isFinishing());
    }

    @Test
    public void aNewReportIsSavedWithItsSuspectAndItsNewNetworkIsOfferedNextTime() throws Exception {
        dpo("Budi Santoso");
        CapaianAddEditActivity add = pickSuspect(new Intent());
        add.binding.txtNoSprin.setText("SP-6-2025");
        // DatePicker months count from zero, so 4 is May; the saved yy of 2025 matches the picked
        // year.
        add.binding.tglSprin.updateDate(2025, 4, 17);
        add.binding.networkSearch.setText("Jaringan Baru");
        add.binding.btnSimpan.performClick();
        waitFor(add::isFinishing);
        assertEquals(RESULT_OK, shadowOf(add).getResultCode());
        JSONObject data = server.entries("capaian").get(0).getJSONObject("data");
        assertEquals("2025", data.getString("yy"));
        assertEquals("u-Budi Santoso", data.getJSONArray("tersangka").getJSONObject(0).getJSONObject("data").getString("uuid"));
        // A network name not yet known adds one list_jaringan entry, which may be written after
        // the form has already begun finishing. A fresh form then offers that name for the prefix
        // Ja.
        waitFor(() -> server.entries("list_jaringan").size() == 1);

        CapaianAddEditActivity next = Robolectric.buildActivity(CapaianAddEditActivity.class).setup().get();
        next.binding.networkSearch.setText("Ja");
        waitFor(() -> next.networkAdapter.getCount() == 1);
        assertEquals("Jaringan Baru", next.networkAdapter.getItem(0));
    }

    @Test
    public void aPickedSuspectIsRemovedAfterTwoConfirmations() throws Exception {
        dpo("Budi Santoso");
        CapaianAddEditActivity add = pickSuspect(new Intent());
        firstRow(add.binding.recyclerView).performClick();
        // Removing a picked suspect takes two confirmation dialogs in a row; only after both is
        // the list empty.
        confirm();
        confirm();
        assertEquals(0, add.suspectAdapter.getItemCount());
    }

    @Test
    public void oneTypedLetterSendsNoSearch() throws Exception {
        dpo("Budi Santoso");
        CapaianAddEditActivity add = Robolectric.buildActivity(CapaianAddEditActivity.class).setup().get();
        add.binding.suspectSearch.setText("B");
        // A real 300 ms sleep plus a looper idle gives any delayed search time to run.
        // searchResults staying empty shows that one letter started no search.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.searchResults.isEmpty());
    }
}
