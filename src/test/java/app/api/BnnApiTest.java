/*
 * Runs BnnApi calls against the test server set up by AppTestBase. Each call reports into a
 * Replies list, and waitFor idles the main looper until something arrives. One test saves an entry
 * and finds it through a search that checks its creator fields. The other cancels one pending
 * request by its table name and checks that only the other request replies.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.callback.ApiCallback;
import app.error.ApiException;
import app.request.RequestManager;

import com.ibnux.bnn.AppTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BnnApiTest extends AppTestBase {
    /** Collects what a call delivers. */
    static class Replies implements ApiCallback {
        /**
         * Responses and errors go into one list in arrival order. reply() casts the first item, so
         * an error arriving first ends the test with a ClassCastException.
         */
        final List<Object> got = new ArrayList<>();

        @Override
        public void onResponse(JSONObject response) {
            got.add(response);
        }

        @Override
        public void onError(ApiException error) {
            got.add(error);
        }

        JSONObject reply() {
            return (JSONObject) got.get(0);
        }
    }

    @Test
    public void savedEntryIsFoundWithItsCreator() throws Exception {
        // This seeded entry takes id 1, so the saved one below gets id 2.
        seed("dpo", "Andi", new JSONObject().put("alamat", "Medan"));
        Replies saved = new Replies();
        BnnApi.save("dpo", new JSONObject().put("id", 0).put("relasi", 0).put("title", "Joko")
                .put("data", new JSONObject().put("alamat", "Jakarta Timur")), saved);
        waitFor(() -> !saved.got.isEmpty());
        assertTrue(saved.reply().getBoolean("success"));

        Replies found = new Replies();
        // The lowercase term "jakarta" matches only the saved entry's "Jakarta Timur", not the
        // seeded "Medan" entry, so one result comes back.
        BnnApi.searchItems("dpo", "title", "DESC", 0, "jakarta", found);
        waitFor(() -> !found.got.isEmpty());
        JSONArray result = found.reply().getJSONArray("result");
        assertEquals(1, result.length());
        JSONObject entry = result.getJSONObject(0);
        assertEquals("Joko", entry.getString("title"));
        assertEquals(2, entry.getInt("id"));
        // The creator comes from the signed-in user in AppTestBase (id 1, Budi), not from the
        // saved title.
        assertEquals(1, entry.getInt("creator_id"));
        assertEquals("Budi", entry.getString("creator_name"));
        // A value below 10^10 shows created_at is stored in seconds, not milliseconds.
        assertTrue(entry.getLong("created_at") < 10_000_000_000L);
    }

    @Test
    public void cancelledRequestDeliversNothing() throws Exception {
        seed("dpo", "Andi", new JSONObject());
        Replies cancelled = new Replies();
        Replies other = new Replies();
        BnnApi.get("dpo", 1, cancelled);
        BnnApi.get("capaian", 1, other);
        RequestManager.cancel("dpo");
        waitFor(() -> !other.got.isEmpty());
        // The sleep gives the cancelled call time to reply if it still would. The extra waitFor
        // idles the main looper once more, so any callback it posted runs before the check.
        Thread.sleep(300);
        waitFor(() -> true);
        assertTrue(cancelled.got.isEmpty());
        // Id 1 was seeded only in "dpo", so the "capaian" lookup answers with success false.
        assertEquals("success false for an unknown id", false, other.reply().getBoolean("success"));
    }
}
