package app.api;

import android.os.Handler;
import android.os.Looper;

import app.callback.ApiCallback;
import app.error.ApiException;

import com.ibnux.bnn.Aplikasi;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's JSON client. Each call goes to Aplikasi.getServerUrl() (read at call time) with the
 * signed-in user's X-ACCESS-TOKEN, is tagged with its table ("push" for the push service) so that
 * RequestManager.cancel(tag) can stop it, and runs asynchronously on one shared client. The parsed
 * reply, or an ApiException (no reply, an HTTP error status, a body that is not JSON), reaches the
 * callback on the main thread; a cancelled call reaches it not at all.
 */
public final class BnnApi {
    public static final String PUSH_TAG = "push";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** The one client for every call; RequestManager cancels through its dispatcher. */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Finished calls whose reply is posted to the main thread but not yet delivered (the dispatcher
     * no longer lists them); RequestManager cancels these too.
     */
    public static final Set<Call> DELIVERING = Collections.synchronizedSet(new HashSet<Call>());

    private BnnApi() {
    }

    public static void get(String table, int id, ApiCallback cb) {
        send(table, "GET", url("api", table, String.valueOf(id)), null, cb);
    }

    public static void delete(String table, int id, ApiCallback cb) {
        send(table, "DELETE", url("api", table, String.valueOf(id)), null, cb);
    }

    /** One page (10 entries, page 0 first) of the table's entries whose title or data holds search. */
    public static void searchItems(String table, String sortColumn, String sortOrder, int page, String search,
                                   ApiCallback cb) {
        searchRelatedItems(table, 0, sortColumn, sortOrder, page, "", search, cb);
    }

    /** As searchItems, and only entries of that relasi (unless 0) whose data holds value (unless empty). */
    public static void searchRelatedItems(String table, int relasi, String sortColumn, String sortOrder, int page,
                                          String value, String search, ApiCallback cb) {
        HttpUrl.Builder url = url("api", table);
        if (url != null) {
            url.addQueryParameter("sort", text(sortColumn))
                    .addQueryParameter("order", text(sortOrder))
                    .addQueryParameter("page", String.valueOf(page))
                    .addQueryParameter("q", text(search))
                    .addQueryParameter("relasi", String.valueOf(relasi))
                    .addQueryParameter("value", text(value));
        }
        send(table, "GET", url, null, cb);
    }

    /** Saves entry (id 0 = a new one); the reply's result is the stored entry. */
    public static void save(String table, JSONObject entry, ApiCallback cb) {
        send(table, "POST", url("api", table), entry, cb);
    }

    /** Subscribes the signed-in user to a push topic. */
    public static void subscribe(String topic, ApiCallback cb) {
        JSONObject body = new JSONObject();
        try {
            body.put("topic", topic);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(PUSH_TAG, "POST", url("push", "subscribe"), body, cb);
    }

    /** Sends a push message ({"topic","title","body","activity","tabel","id"}). */
    public static void notify(JSONObject message, ApiCallback cb) {
        send(PUSH_TAG, "POST", url("push", "send"), message, cb);
    }

    /** The server's address with these path segments, or null when the address is not a URL. */
    private static HttpUrl.Builder url(String... segments) {
        HttpUrl base = HttpUrl.parse(Aplikasi.getServerUrl());
        if (base == null) {
            return null;
        }
        HttpUrl.Builder url = base.newBuilder();
        for (String segment : segments) {
            url.addPathSegment(segment);
        }
        return url;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static void send(String tag, String method, HttpUrl.Builder url, JSONObject body, final ApiCallback cb) {
        if (url == null) {
            deliver(null, cb, null, new ApiException("Invalid server address: " + Aplikasi.getServerUrl()));
            return;
        }
        Request request = new Request.Builder()
                .url(url.build())
                .header("X-ACCESS-TOKEN", Aplikasi.getAccessToken())
                .method(method, body == null ? null : RequestBody.create(JSON, body.toString()))
                .tag(tag)
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiException error = new ApiException("No reply from the server: " + e.getMessage());
                error.initCause(e);
                deliver(call, cb, null, error);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful()) {
                        deliver(call, cb, null, new ApiException("HTTP " + response.code() + " from the server"));
                        return;
                    }
                    deliver(call, cb, new JSONObject(responseBody.string()), null);
                } catch (IOException | JSONException e) {
                    ApiException error = new ApiException("Unreadable reply from the server: " + e.getMessage());
                    error.initCause(e);
                    deliver(call, cb, null, error);
                }
            }
        });
    }

    /** Hands the reply or the error to cb on the main thread, unless the call was cancelled by then. */
    private static void deliver(final Call call, final ApiCallback cb, final JSONObject reply,
                                final ApiException error) {
        if (call != null) {
            DELIVERING.add(call);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DELIVERING.remove(call);
                if (cb == null || call != null && call.isCanceled()) {
                    return;
                }
                if (error != null) {
                    cb.onError(error);
                } else {
                    cb.onResponse(reply);
                }
            }
        });
    }
}
