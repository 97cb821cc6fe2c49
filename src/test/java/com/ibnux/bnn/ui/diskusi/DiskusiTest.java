/*
 * Robolectric tests for the diskusi screens: the topic list, the topic view with its replies, and
 * the editor used both for topics and for replies. Each screen is started with extras naming its
 * table, data and id. Rows are seeded on the test server, either through seed or straight into
 * diskusi_reply. The tests then wait on item counts, toasts or finishing, and check what the
 * server stored or the messages it was asked to send.
 */
package com.ibnux.bnn.ui.diskusi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.ibnux.bnn.AppTestBase;
import com.ibnux.bnn.R;
import com.ibnux.bnn.ui.support.PictureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DiskusiTest extends AppTestBase {

    /**
     * Builds the intent from extras given as alternating key/value pairs. Integer values become
     * int extras and every other value is cast to String, so the array needs an even length and
     * only String or Integer values.
     */
    private <T extends Activity> T start(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (int) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Every diskusi screen uses the same recyclerView id, so one lookup serves the list, the view
     * and their counts.
     */
    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    private static int count(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /**
     * Inserts a reply whose relasi is the topic's id, with data parsed leniently from text holding
     * uuid u1 and the given files. The files argument must be a JSON array literal such as [].
     */
    private JSONObject reply(JSONObject topic, String title, String files) throws Exception {
        return server.insert("diskusi_reply", new JSONObject().put("relasi", topic.getInt("id")).put("title", title)
                .put("data", new JSONObject("{uuid: u1, files: " + files + "}")));
    }

    /**
     * Types into contentInput and then presses btnSimpan, the same path for a new topic, a reply
     * or an edit.
     */
    private void type(Activity a, String text) {
        ((android.widget.TextView) a.findViewById(R.id.contentInput)).setText(text);
        a.findViewById(R.id.btnSimpan).performClick();
    }

    @Test
    public void listShowsTenTopicsAndScrollingLoadsTheRest() {
        for (int i = 1; i <= 12; i++) seed("diskusi", "Topik " + i, new JSONObject());
        DiskusiActivity a = start(DiskusiActivity.class);
        // Twelve topics load as a first page of ten; scrolling far down fetches the remaining two.
        waitFor(() -> count(a) == 10);
        list(a).scrollBy(0, 10000);
        waitFor(() -> count(a) == 12);
    }

    @Test
    public void aNextPageThatFailedComesOnTheNextScroll() throws Exception {
        for (int i = 1; i <= 12; i++) seed("diskusi", "Topik " + i, new JSONObject());
        DiskusiActivity a = start(DiskusiActivity.class);
        waitFor(() -> count(a) == 10);
        failANextPageThenLoadIt(list(a), 12);
        JSONObject topic = seed("diskusi", "Apa kabar?", new JSONObject("{uuid: u1}"));
        for (int i = 1; i <= 12; i++) reply(topic, "Balasan " + i, "[]");
        // The view gets the table, the topic JSON and its id. Twelve replies then page as ten plus
        // two, the same as the topic list.
        DiskusiViewActivity v = start(DiskusiViewActivity.class, "tabel", "diskusi", "data", topic.toString(), "id", topic.getInt("id"));
        waitFor(() -> count(v) == 10);
        failANextPageThenLoadIt(list(v), 12);
    }

    @Test
    public void searchNarrowsTopics() {
        seed("diskusi", "Banjir di hulu", new JSONObject());
        seed("diskusi", "Razia malam", new JSONObject());
        DiskusiActivity a = start(DiskusiActivity.class);
        waitFor(() -> count(a) == 2);
        android.widget.TextView cari = a.findViewById(R.id.txtCari);
        cari.setText("banjir");
        // Typing alone does not filter; the search IME action runs the search. The lowercase query
        // banjir still matches Banjir di hulu, so matching ignores case.
        cari.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(a) == 1);
    }

    @Test
    public void addButtonOpensEditorAndResultReloads() {
        // The tabel extra switches the list to diskusi_dpo, and the add intent carries the same
        // table on.
        DiskusiActivity a = start(DiskusiActivity.class, "tabel", "diskusi_dpo");
        // Waiting for the first empty load to finish means the later count of one can only come
        // from the reload that the result triggers.
        waitFor(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) a.findViewById(R.id.swipe)).isRefreshing());
        a.findViewById(R.id.floatingActionButton).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DiskusiAddEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("diskusi_dpo", next.getStringExtra("tabel"));
        seed("diskusi_dpo", "Baru", new JSONObject());
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, null);
        waitFor(() -> count(a) == 1);
    }

    @Test
    public void tapOpensTheTopic() {
        int id = seed("diskusi", "Apa kabar?", new JSONObject()).optInt("id");
        DiskusiActivity a = start(DiskusiActivity.class);
        // A child count of one means the row is laid out and bound, which the click needs.
        waitFor(() -> list(a).getChildCount() == 1);
        list(a).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DiskusiViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("id", 0));
        assertTrue(next.getStringExtra("data").contains("Apa kabar?"));
    }

    @Test
    public void viewShowsTheTopicAndItsReplies() throws Exception {
        JSONObject topic = seed("diskusi", "Apa kabar?", new JSONObject("{uuid: u1}"));
        reply(topic, "Baik", "[]");
        // A reply under another topic is seeded so the check shows that only this topic's replies,
        // just Baik, appear.
        reply(seed("diskusi", "Lain", new JSONObject()), "Bukan", "[]");
        DiskusiViewActivity a = start(DiskusiViewActivity.class, "tabel", "diskusi", "data", topic.toString(), "id", topic.getInt("id"));
        waitFor(() -> list(a).getChildCount() == 1);
        assertEquals("Apa kabar?", a.binding.txtKonten.getText().toString());
        assertEquals("Baik", a.adapter.items.get(0).title);
    }

    @Test
    public void replyAttachmentTapOpensTheViewer() throws Exception {
        JSONObject topic = seed("diskusi", "Foto", new JSONObject("{uuid: u1}"));
        // The reply's single image file has path f/a.jpg, which the viewer must get as its url
        // extra.
        reply(topic, "Ini", "[{fileName: a.jpg, mime: 'image/jpeg', ext: jpg, path: 'f/a.jpg', size: 9}]");
        DiskusiViewActivity a = start(DiskusiViewActivity.class, "tabel", "diskusi", "data", topic.toString(), "id", topic.getInt("id"));
        // The attachment area is bound per reply, so the wait also needs layoutFile to exist
        // before it is clicked.
        waitFor(() -> list(a).getChildCount() == 1 && list(a).getChildAt(0).findViewById(R.id.layoutFile) != null);
        list(a).getChildAt(0).findViewById(R.id.layoutFile).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f/a.jpg", next.getStringExtra("url"));
    }

    @Test
    public void replyButtonOpensEditorAndResultReloads() throws Exception {
        JSONObject topic = seed("diskusi", "Apa kabar?", new JSONObject("{uuid: u1}"));
        DiskusiViewActivity a = start(DiskusiViewActivity.class, "tabel", "diskusi", "data", topic.toString(), "id", topic.getInt("id"));
        waitFor(() -> !a.binding.swipeRefresh.isRefreshing());
        a.binding.btnBalas.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The reply editor is opened for diskusi_reply with the topic's uuid and id, which the
        // saved reply needs to attach to the topic.
        assertEquals("diskusi_reply", next.getStringExtra("tabel"));
        assertEquals("u1", next.getStringExtra("uuid"));
        assertEquals(topic.getInt("id"), next.getIntExtra("id", 0));
        reply(topic, "Baik", "[]");
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, null);
        waitFor(() -> a.adapter.getItemCount() == 1);
    }

    @Test
    public void newTopicIsSavedAndAnnouncedToAll() {
        DiskusiAddEditActivity a = start(DiskusiAddEditActivity.class, "tabel", "diskusi");
        // 150 x characters, more than the 120 kept in the notification body; the body is cut to
        // 120 and gets ... appended.
        String text = new String(new char[150]).replace('\0', 'x');
        type(a, text);
        waitFor(() -> a.isFinishing() && server.messages().size() == 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONObject saved = server.entries("diskusi").get(0);
        assertEquals(text, saved.optString("title"));
        // A new topic gets a 36-character uuid, the length of a standard UUID string with hyphens.
        assertEquals(36, saved.optJSONObject("data").optString("uuid").length());
        JSONObject message = server.messages().get(0);
        assertEquals("semua", message.optString("topic"));
        assertEquals(text.substring(0, 120) + "...", message.optString("body"));
    }

    @Test
    public void replyIsStoredUnderTheTopicAndPosterSubscribed() {
        // The saved reply's relasi is 7, taken from the id extra.
        DiskusiAddEditActivity a = start(DiskusiAddEditActivity.class, "tabel", "diskusi_reply", "uuid", "u1", "id", 7);
        type(a, "Siap");
        // Saving a reply subscribes subscriber 1 to diskusi_ plus the topic uuid and sends one
        // message whose tabel is diskusi rather than diskusi_reply.
        waitFor(() -> a.isFinishing() && server.subscribers("diskusi_u1").contains(1) && server.messages().size() == 1);
        JSONObject saved = server.entries("diskusi_reply").get(0);
        assertEquals(7, saved.optInt("relasi"));
        assertEquals("Siap", saved.optString("title"));
        assertEquals("diskusi", server.messages().get(0).optString("tabel"));
    }

    @Test
    public void aReplyThatGetsNoAnswerStopsTheSpinnerAndStays() {
        // With the server address pointed at NO_SERVER the request gets no answer. The toast must
        // start with No reply from the server, the spinner must stop and the editor must stay
        // open.
        setServerUrl(NO_SERVER);
        DiskusiAddEditActivity a = start(DiskusiAddEditActivity.class, "tabel", "diskusi_reply", "uuid", "u1", "id", 7);
        type(a, "Siap");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("No reply from the server"));
        assertFalse(a.binding.swipeRefresh.isRefreshing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aTappedReplyIsEditedAndTheTopicShowsTheNewText() throws Exception {
        JSONObject topic = seed("diskusi", "Apa kabar?", new JSONObject("{uuid: u1}"));
        reply(topic, "Baik", "[]");
        DiskusiViewActivity a = start(DiskusiViewActivity.class, "tabel", "diskusi", "data", topic.toString(), "id", topic.getInt("id"));
        waitFor(() -> list(a).getChildCount() == 1);
        // Tapping a reply's card opens the editor for it; building the editor from that started
        // intent prefills Baik.
        list(a).getChildAt(0).findViewById(R.id.itemCard).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        DiskusiAddEditActivity edit = Robolectric.buildActivity(DiskusiAddEditActivity.class, next).setup().get();
        assertEquals("Baik", edit.binding.contentInput.getText().toString());
        type(edit, "Baik sekali");
        waitFor(edit::isFinishing);
        assertEquals("Baik sekali", server.entries("diskusi_reply").get(0).optString("title"));
        // Whatever result code the editor set is handed back, and the view must reload to show the
        // new text.
        shadowOf(a).receiveResult(next, shadowOf(edit).getResultCode(), null);
        waitFor(() -> a.adapter.getItemCount() == 1 && "Baik sekali".equals(a.adapter.items.get(0).title));
    }

    @Test
    public void failedSaveKeepsTheScreenOpenAndShowsTheMessage() throws Exception {
        // Id 99 is not on the server, so the update fails. The server's message is shown as the
        // toast word for word, and the screen stays open with its spinner stopped.
        JSONObject gone = new JSONObject("{id: 99, title: Hilang, data: {}}");
        DiskusiAddEditActivity a = start(DiskusiAddEditActivity.class, "tabel", "diskusi", "data", gone.toString());
        type(a, "Baru");
        waitFor(() -> "Data diskusi 99 tidak ditemukan".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(a.binding.swipeRefresh.isRefreshing());
    }
}
