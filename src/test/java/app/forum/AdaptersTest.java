/*
 * Robolectric tests of the list adapters. Each row is built by calling onCreateViewHolder and
 * onBindViewHolder directly, and the holder's views are then read. The tests cover dash
 * placeholders, cutting long notes, dropping a duplicate id, and loading pictures from the server
 * URL setting. A loopback HTTP server records the paths it is asked for. They also cover reading
 * dates in seconds or milliseconds, picking file icons, and clearing a recycled row.
 */
package app.forum;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.report.ArrestReport;
import app.report.DocumentEntry;
import app.report.DpoRecord;
import app.report.FileAttachment;
import app.report.OfficerRecord;
import app.report.UserRecord;

import com.ibnux.bnn.Aplikasi;
import com.sun.net.httpserver.HttpServer;

import com.ibnux.bnn.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * The application context and a bare parent are shared by every bind. The parent only supplies
     * layout params when a row is inflated.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    /**
     * Creates a new holder of view type 0 for each call, so every bind starts from a fresh row
     * unless a test rebinds an existing holder itself.
     */
    private RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * The detail is cast to JsonMapper, so callers pass a record type or null. A null detail stays
     * null for the adapters to handle.
     */
    private static DocumentEntry entry(int id, String title, Object detail) {
        DocumentEntry entry = new DocumentEntry();
        entry.id = id;
        entry.title = title;
        entry.detail = (app.provider.JsonMapper) detail;
        return entry;
    }

    @Test
    public void dpoAdapterShowsDashesCutsLongNotesAndSkipsDuplicates() {
        DpoRecord record = new DpoRecord();
        // An empty phone number must show as "-".
        record.phoneNumber = "";
        StringBuilder notes = new StringBuilder();
        // 31 times 10 digits gives a 310-character note, over the cut-off.
        for (int i = 0; i < 31; i++) notes.append("0123456789");
        record.notes = notes.toString();
        DpoAdapter adapter = new DpoAdapter(null);
        adapter.addItem(entry(1, "Andi", record));
        // A second entry with id 1 is dropped by addItem, so the count stays at 1.
        adapter.addItem(entry(1, "Andi lagi", new DpoRecord()));
        assertEquals(1, adapter.getItemCount());
        DpoAdapter.DpoViewHolder holder = (DpoAdapter.DpoViewHolder) bind(adapter, 0);
        assertEquals("-", holder.phoneText.getText().toString());
        // The 310-character note shows as its first 300 characters followed by "...".
        assertEquals(notes.substring(0, 300) + "...", holder.chronologyText.getText().toString());
        // The record is changed in place and read again on rebind. A 303-character note gives 303
        // characters of text, the same length as 300 characters plus "...".
        record.notes = notes.substring(0, 303);
        holder = (DpoAdapter.DpoViewHolder) bind(adapter, 0);
        assertEquals(303, holder.chronologyText.getText().length());
    }

    @Test
    public void cardsLoadARelativePictureFromTheServerSetting() throws Exception {
        BlockingQueue<String> asked = new LinkedBlockingQueue<>();
        // Port 0 on the loopback address picks a free port.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // The reply is 404 with no body, so the picture load fails. The path is recorded
            // first, and only the path is checked.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        http.start();
        try {
            // The base URL ends in "/", so the relative "uploads/dpo/andi.jpg" is requested at
            // "/uploads/dpo/andi.jpg".
            context.getSharedPreferences(Aplikasi.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(Aplikasi.KEY_SERVER_URL, "http://127.0.0.1:" + http.getAddress().getPort() + "/").commit();
            DpoRecord record = new DpoRecord();
            record.picture = "uploads/dpo/andi.jpg";
            DpoAdapter dpo = new DpoAdapter(null);
            dpo.addItem(entry(1, "Andi", record));
            bind(dpo, 0);
            // poll waits up to 10 seconds for the adapter's request to reach the server thread.
            assertEquals("/uploads/dpo/andi.jpg", asked.poll(10, TimeUnit.SECONDS));
            UserRecord user = new UserRecord();
            user.officer = new OfficerRecord();
            user.officer.picture = "uploads/personil/budi.jpg";
            PersonilAdapter personil = new PersonilAdapter(null);
            // PersonilAdapter items are added straight to its list, without addItem.
            personil.items.add(user);
            bind(personil, 0);
            assertEquals("/uploads/personil/budi.jpg", asked.poll(10, TimeUnit.SECONDS));
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            http.stop(0);
        }
    }

    /**
     * formatDate takes seconds, and a negative value is a date before 1970. The month name is the
     * app's own, as returned by AppUtils.getMonthName.
     */
    @Test
    public void formatDateReadsANegativeTimeInSeconds() {
        // noon UTC on 12 March 1936, the same date in every time zone within 11 hours of UTC
        assertEquals("12 Maret 1936", app.api.AppUtils.formatDate(-1066798800L));
    }

    @Test
    public void topicAdapterReadsSecondsAndMilliseconds() {
        TopicAdapter adapter = new TopicAdapter(null);
        DocumentEntry seconds = entry(1, "a", null);
        seconds.createdAt = 1700000000L;
        DocumentEntry millis = entry(2, "b", null);
        // The same instant as the item above, given in milliseconds. Both rows must show the same
        // date.
        millis.createdAt = 1700000000000L;
        adapter.items.add(seconds);
        adapter.items.add(millis);
        // The expected date uses the default time zone, as the adapter's display does.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(1700000000000L);
        // Calendar.MONTH is zero-based and is passed as is to getMonthName.
        String expected = c.get(Calendar.DAY_OF_MONTH) + " " + app.api.AppUtils.getMonthName(c.get(Calendar.MONTH)) + " " + c.get(Calendar.YEAR);
        for (int i = 0; i < 2; i++) {
            TopicAdapter.TopicViewHolder holder = (TopicAdapter.TopicViewHolder) bind(adapter, i);
            // Only the leading date is compared, since the row's text may go on after it.
            assertEquals(expected, holder.dateText.getText().toString().substring(0, expected.length()));
        }
    }

    @Test
    public void fileAdapterPicksTheIconByExtensionThenMime() {
        // Each pair gives an extension and a MIME type. "pdf" with image/png gets the PDF icon, so
        // the extension wins. Upper-case "PDF" with video/mp4 gets the video icon, so the
        // extension test is case-sensitive and the MIME type decides. "doc" matches neither and
        // gets the plain file icon.
        String[][] files = {{"pdf", "image/png"}, {"PDF", "video/mp4"}, {"jpg", "image/jpeg"}, {"doc", "application/msword"}};
        int[] icons = {R.drawable.pdf_icon, R.drawable.video_icon, R.drawable.image_icon, R.drawable.file_icon};
        FileAdapter adapter = new FileAdapter(null);
        for (String[] f : files) {
            FileAttachment file = new FileAttachment();
            file.fileName = "x." + f[0];
            file.extension = f[0];
            file.mimeType = f[1];
            adapter.items.add(file);
        }
        for (int i = 0; i < files.length; i++) {
            FileAdapter.FileViewHolder holder = (FileAdapter.FileViewHolder) bind(adapter, i);
            // getCreatedFromResId gives the resource id the drawable was loaded from.
            assertEquals(icons[i], shadowOf(holder.icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aRecycledRowShowsNothingOfTheItemBoundBefore() {
        // A real bitmap set on the photo must be replaced when the row is rebound to an item
        // without a picture.
        Bitmap photo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        DpoRecord record = new DpoRecord();
        record.idNumber = "3201";
        record.notes = "dikejar";
        DpoAdapter dpo = new DpoAdapter(null);
        dpo.addItem(entry(1, "Andi", record));
        dpo.addItem(entry(2, "Badu", null));
        DpoAdapter.DpoViewHolder dpoRow = (DpoAdapter.DpoViewHolder) bind(dpo, 0);
        dpoRow.photo.setImageBitmap(photo);
        // Rebinding the same holder to another position mirrors RecyclerView reusing a row.
        dpo.onBindViewHolder(dpoRow, 1);
        // Item 1 has a null detail, so the fields are reset ("-" and "") instead of keeping "3201"
        // and "dikejar".
        assertEquals("-", dpoRow.ktpText.getText().toString());
        assertEquals("", dpoRow.chronologyText.getText().toString());
        assertEquals(R.drawable.dpo, shadowOf(dpoRow.photo.getDrawable()).getCreatedFromResId());

        UserRecord officer = new UserRecord();
        officer.officer = new OfficerRecord();
        PersonilAdapter personil = new PersonilAdapter(null);
        personil.items.add(officer);
        personil.items.add(new UserRecord());
        PersonilAdapter.PersonilViewHolder personilRow = (PersonilAdapter.PersonilViewHolder) bind(personil, 0);
        personilRow.photo.setImageBitmap(photo);
        personil.onBindViewHolder(personilRow, 1);
        // The second user has no officer record, so the photo falls back to the personil drawable.
        assertEquals(R.drawable.personil, shadowOf(personilRow.photo.getDrawable()).getCreatedFromResId());

        ArrestReport report = new ArrestReport();
        report.suspects = new JSONArray().put(1);
        report.network = "Utara";
        AchievementAdapter capaian = new AchievementAdapter(null);
        capaian.items.add(entry(1, "SP-1", report));
        // Item 1 has an empty report and item 2 no detail at all.
        capaian.items.add(entry(2, "SP-2", new ArrestReport()));
        capaian.items.add(entry(3, "SP-3", null));
        AchievementAdapter.AchievementViewHolder capaianRow = (AchievementAdapter.AchievementViewHolder) bind(capaian, 0);
        capaian.onBindViewHolder(capaianRow, 1);
        // An empty report shows "-" for suspects.
        assertEquals("-", capaianRow.tersangkaText.getText().toString());
        capaian.onBindViewHolder(capaianRow, 0);
        // Going from item 0, which has one suspect and network "Utara", to a null detail must
        // clear both fields to "-".
        capaian.onBindViewHolder(capaianRow, 2);
        assertEquals("-", capaianRow.tersangkaText.getText().toString());
        assertEquals("-", capaianRow.jaringanText.getText().toString());
    }

    @Test
    public void achievementAdapterCountsSuspects() {
        ArrestReport report = new ArrestReport();
        report.suspects = new JSONArray().put(1).put(2);
        AchievementAdapter adapter = new AchievementAdapter(null);
        adapter.items.add(entry(1, "SP-1", report));
        AchievementAdapter.AchievementViewHolder holder = (AchievementAdapter.AchievementViewHolder) bind(adapter, 0);
        // Two entries in the suspects array give "2 tersangka".
        assertEquals("2 tersangka", holder.tersangkaText.getText().toString());
        // The report has no subdit set, so the field shows "-".
        assertEquals("-", ((TextView) holder.subditText).getText().toString());
    }
}
