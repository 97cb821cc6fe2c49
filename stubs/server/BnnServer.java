/*
 * Stand-in for the app's server and its push service: a small JSON server on 127.0.0.1 that keeps
 * entries per table in memory and searches, sorts, pages, gets, saves and deletes them; it keeps the
 * push service's topic subscriptions and the push messages sent. Every reply is HTTP 200
 * {"success": bool, "message": string, "result": entry | [entries]} (404 for an unknown route), and
 * every request must carry the X-ACCESS-TOKEN of a user signed in through signIn(token, user).
 *
 *   GET    api/{table}?sort=&order=&page=&q=[&relasi=&value=]   search, 10 entries a page (page 0 first)
 *   GET    api/{table}/{id}                                   one entry
 *   POST   api/{table}                                        save the entry in the body (id 0 = new)
 *   DELETE api/{table}/{id}                                   delete
 *   POST   push/subscribe  {"topic"}                          subscribe the token's user to the topic
 *   POST   push/send       {"topic","title","body","activity","tabel","id"}   send a push message
 *
 * Started by the tests (port 0) and by the start command; main(args) runs it alone (port args[0],
 * default 8080).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BnnServer {
    public static final int PAGE_SIZE = 10;
    public static final String INVALID_SESSION = "Sesi tidak valid";

    private final HttpServer http;
    /** table -> (id -> entry), in id order. */
    private final Map<String, Map<Integer, JSONObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    /** token -> user record. */
    private final Map<String, JSONObject> users = new HashMap<>();
    /** topic -> ids of the subscribed users. */
    private final Map<String, Set<Integer>> topics = new HashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();

    public BnnServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        BnnServer server = new BnnServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("BnnServer listening on " + server.url());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The server's address, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    // ---- Java access (tests, the start command) ----

    /**
     * Registers token for user and stores the user's record (without a token) in "personil", with
     * nama_lengkap as its title when it has none, so that a search finds users by name.
     */
    public synchronized void signIn(String token, JSONObject user) {
        JSONObject record = copy(user);
        record.remove("token");
        int id = record.optInt("id");
        put(record, "id", id == 0 ? nextId("personil") : id);
        users.put(token, record);
        JSONObject stored = copy(record);
        put(stored, "title", stored.optString("title", stored.optString("nama_lengkap")));
        store("personil", record.optInt("id"), withDefaults(stored));
    }

    /** Stores entry as the server itself would save it (id 0 = a new id) and returns the stored entry. */
    public synchronized JSONObject insert(String table, JSONObject entry) {
        JSONObject stored = copy(entry);
        int id = stored.optInt("id");
        if (id == 0) {
            id = nextId(table);
        }
        put(stored, "created_at", stored.optLong("created_at", now()));
        put(stored, "creator_id", stored.optInt("creator_id"));
        put(stored, "creator_name", stored.optString("creator_name"));
        return copy(store(table, id, withDefaults(stored)));
    }

    /** A copy of the table's entries, in id order. */
    public synchronized List<JSONObject> entries(String table) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject entry : table(table).values()) {
            list.add(copy(entry));
        }
        return list;
    }

    /** The push messages sent, oldest first. */
    public synchronized List<JSONObject> messages() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : messages) {
            list.add(copy(message));
        }
        return list;
    }

    /** The ids of the users subscribed to topic. */
    public synchronized Set<Integer> subscribers(String topic) {
        Set<Integer> ids = topics.get(topic);
        return ids == null ? new LinkedHashSet<Integer>() : new LinkedHashSet<>(ids);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            String method = exchange.getRequestMethod();
            String body = read(exchange.getRequestBody());
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JSONObject user;
            synchronized (this) {
                user = users.get(exchange.getRequestHeaders().getFirst("X-ACCESS-TOKEN"));
            }
            reply = route(method, path, query, body, user);
            if (reply == null) {
                status = 404;
                reply = reply(false, "Not found: " + method + " " + exchange.getRequestURI(), null);
            }
        } catch (JSONException | RuntimeException e) {
            reply = reply(false, "Bad request: " + e.getMessage(), null);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply to a request, or null for an unknown route. */
    private JSONObject route(String method, String[] path, Map<String, String> q, String body, JSONObject user)
            throws JSONException {
        boolean api = path.length >= 2 && path[0].equals("api");
        boolean push = path.length == 2 && path[0].equals("push") && method.equals("POST");
        String table = api ? path[1] : null;
        Integer id = api && path.length == 3 && path[2].matches("\\d+") ? Integer.valueOf(path[2]) : null;
        boolean known = api && path.length == 2 && (method.equals("GET") || method.equals("POST"))
                || id != null && (method.equals("GET") || method.equals("DELETE"))
                || push && (path[1].equals("subscribe") || path[1].equals("send"));
        if (!known) {
            return null;
        }
        if (user == null) {
            return reply(false, INVALID_SESSION, null);
        }
        if (push && path[1].equals("subscribe")) {
            return subscribe(new JSONObject(body).optString("topic"), user);
        } else if (push) {
            return send(new JSONObject(body));
        } else if (id != null && method.equals("GET")) {
            return get(table, id);
        } else if (id != null) {
            return delete(table, id);
        } else if (method.equals("POST")) {
            return save(table, new JSONObject(body), user);
        }
        return search(table, q.get("sort"), q.get("order"), number(q.get("page")), q.get("q"),
                number(q.get("relasi")), q.get("value"));
    }

    private synchronized JSONObject search(String table, String sort, String order, int page, String q,
                                           int relasi, String value) {
        String text = q == null ? "" : q.toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject entry : table(table).values()) {
            String data = dataText(entry);
            if (relasi != 0 && entry.optInt("relasi") != relasi
                    || value != null && !value.isEmpty() && !data.contains(value)
                    || !entry.optString("title").toLowerCase(Locale.ROOT).contains(text)
                    && !data.toLowerCase(Locale.ROOT).contains(text)) {
                continue;
            }
            found.add(entry);
        }
        if (sort != null && !sort.isEmpty()) {
            Collections.sort(found, byColumn(sort));
        }
        if ("DESC".equalsIgnoreCase(order)) {
            Collections.reverse(found);
        }
        JSONArray result = new JSONArray();
        for (int i = Math.max(page, 0) * PAGE_SIZE; i < found.size() && result.length() < PAGE_SIZE; i++) {
            result.put(copy(found.get(i)));
        }
        return reply(true, found.size() + " found", result);
    }

    private synchronized JSONObject get(String table, int id) {
        JSONObject entry = table(table).get(id);
        return entry == null ? notFound(table, id) : reply(true, "OK", copy(entry));
    }

    private synchronized JSONObject delete(String table, int id) {
        JSONObject entry = table(table).remove(id);
        return entry == null ? notFound(table, id) : reply(true, "Deleted", entry);
    }

    private synchronized JSONObject save(String table, JSONObject entry, JSONObject user) throws JSONException {
        int id = entry.optInt("id");
        if (id == 0) {
            JSONObject stored = copy(entry);
            stored.put("created_at", now());
            stored.put("creator_id", user.optInt("id"));
            stored.put("creator_name", user.optString("nama_lengkap"));
            return reply(true, "Saved", copy(store(table, nextId(table), withDefaults(stored))));
        }
        JSONObject stored = table(table).get(id);
        if (stored == null) {
            return notFound(table, id);
        }
        for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("id") && !key.equals("created_at") && !key.startsWith("creator_")) {
                stored.put(key, key.equals("data") ? object(entry.get(key)) : entry.get(key));
            }
        }
        stored.put("updated_at", now());
        return reply(true, "Saved", copy(stored));
    }

    private synchronized JSONObject subscribe(String topic, JSONObject user) {
        Set<Integer> ids = topics.get(topic);
        if (ids == null) {
            ids = new LinkedHashSet<>();
            topics.put(topic, ids);
        }
        ids.add(user.optInt("id"));
        return reply(true, "Subscribed to " + topic, null);
    }

    private synchronized JSONObject send(JSONObject message) {
        messages.add(copy(message));
        Set<Integer> ids = topics.get(message.optString("topic"));
        return reply(true, "Sent to " + (ids == null ? 0 : ids.size()) + " subscribers", message);
    }

    // ---- helpers ----

    private Map<Integer, JSONObject> table(String name) {
        Map<Integer, JSONObject> table = tables.get(name);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(name, table);
        }
        return table;
    }

    private int nextId(String table) {
        Integer last = lastIds.get(table);
        return last == null ? 1 : last + 1;
    }

    private JSONObject store(String table, int id, JSONObject entry) {
        put(entry, "id", id);
        Integer last = lastIds.get(table);
        lastIds.put(table, last == null ? id : Math.max(last, id));
        table(table).put(id, entry);
        return entry;
    }

    /** relasi, title and data (an object, also when sent as JSON text) for every stored entry. */
    private static JSONObject withDefaults(JSONObject entry) {
        put(entry, "relasi", entry.optInt("relasi"));
        put(entry, "title", entry.optString("title"));
        put(entry, "data", object(entry.opt("data")));
        return entry;
    }

    private static Object object(Object data) {
        if (data instanceof JSONObject) {
            return data;
        }
        try {
            return data instanceof String ? new JSONObject((String) data) : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The entry's data as JSON text, with '/' as itself (org.json writes it as \/). */
    private static String dataText(JSONObject entry) {
        Object data = entry.opt("data");
        return data == null ? "" : data.toString().replace("\\/", "/");
    }

    /** Orders by a top-level field, else a data field: numbers numerically, otherwise as text. */
    private static Comparator<JSONObject> byColumn(final String column) {
        return new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                String x = column(a, column);
                String y = column(b, column);
                Double m = toNumber(x);
                Double n = toNumber(y);
                return m != null && n != null ? m.compareTo(n) : x.compareToIgnoreCase(y);
            }
        };
    }

    private static String column(JSONObject entry, String column) {
        Object value = entry.has(column) ? entry.opt(column) : dataObject(entry).opt(column);
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    private static JSONObject dataObject(JSONObject entry) {
        JSONObject data = entry.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    private static Double toNumber(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JSONObject notFound(String table, int id) {
        return reply(false, "Data " + table + " " + id + " tidak ditemukan", null);
    }

    private static JSONObject reply(boolean success, String message, Object result) {
        JSONObject reply = new JSONObject();
        put(reply, "success", success);
        put(reply, "message", message);
        put(reply, "result", result == null ? JSONObject.NULL : result);
        return reply;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject copy(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int number(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
