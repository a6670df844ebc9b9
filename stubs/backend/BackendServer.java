// Stand-in for the app's backend server (https://backend.app.example/api/), its device-data server
// (https://data.app.example/api/) and its PDF download host, none of which can be had here. A small
// HTTP server on 127.0.0.1 that keeps its state in memory and computes each answer from the
// requests it gets. Paths: /api/... (EwaybillApi), /data/api/... (DeviceDataApi),
// /download/.../ewaybill/{n}/download (CommonLib.getDownloadUrl), /static/qr/{n}.png (bill QR image).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Start with {@link #start(int)} (0 picks a free port); the app's base URLs are then
 * {@code url() + "api/"} and {@code url() + "data/api/"}. All state reads are synchronized with
 * request handling, so tests may call them at any time.
 */
public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final JsonObject settings;
    final JsonObject pincodes;
    final JsonArray gstins;
    final JsonArray hsnCatalogue;
    final Store store = new Store();
    private final HttpServer http;
    private final UserHandler users;
    private final UtilHandler util;
    private final WarehouseHandler warehouses;
    private final EwaybillHandler bills;
    private final DeviceDataHandler device;
    private long clockOffset;
    volatile boolean printOtps;

    public BackendServer(int port) throws IOException {
        settings = loadJson("config.json").getAsJsonObject();
        pincodes = loadJson("pincodes.json").getAsJsonObject();
        gstins = loadJson("gstins.json").getAsJsonArray();
        hsnCatalogue = loadJson("hsn.json").getAsJsonArray();
        users = new UserHandler(this);
        util = new UtilHandler(this);
        warehouses = new WarehouseHandler(this);
        bills = new EwaybillHandler(this);
        device = new DeviceDataHandler(this);
        users.seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For example http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---------------------------------------------------------------- settings for tests

    /** The live settings (config.json); changes apply to the next request. */
    public synchronized JsonObject settings() {
        return settings;
    }

    /** Requests whose "v" header is below this get HTTP 410; null turns the check off. */
    public synchronized void setMinAppVersion(Integer version) {
        if (version == null) settings.remove("minAppVersion");
        else settings.addProperty("minAppVersion", version);
    }

    /**
     * Adds a notice that v2/notification/scheduled hands to apps whose last seen id is lower. Like
     * every ScheduledNotificationDto it carries a code and a message (the app shows a notice only
     * when the message is there).
     */
    public synchronized void addScheduledNotification(long id, String content, boolean dismissible) {
        JsonObject n = ok("Scheduled notice " + id);
        n.addProperty("id", id);
        n.addProperty("isDismissible", dismissible);
        n.addProperty("content", content);
        settings.getAsJsonArray("scheduledNotifications").add(n);
    }

    /** Moves the server's clock forward (validity, cancel windows, OTP expiry, tracking). */
    public synchronized void advanceTime(long millis) {
        clockOffset += millis;
    }

    // ---------------------------------------------------------------- state reads for tests

    /** The last OTP sent to this 10-digit phone number (stands in for the SMS), or null. */
    public synchronized String lastOtp(String phone) {
        return store.lastOtps.get(phone);
    }

    /** Every e-way bill and consolidated bill held, as the app would get it (EwayBillResponseDto). */
    public synchronized List<JsonObject> ewayBills() {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Bill b : store.bills.values()) out.add(bills.billJson(b, url()));
        return out;
    }

    /** One bill as the app would get it, or null. */
    public synchronized JsonObject ewayBill(String number) {
        Store.Bill b = store.bills.get(number);
        return b == null ? null : bills.billJson(b, url());
    }

    /** Every warehouse held (WarehouseObjectDto shape). */
    public synchronized List<JsonObject> warehouses() {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Warehouse w : store.warehouses.values()) out.add(w.json.deepCopy());
        return out;
    }

    /** The user id registered for a phone number, or null. */
    public synchronized Integer userId(String phone) {
        Store.User u = store.userByPhone(phone);
        return u == null ? null : u.id;
    }

    /** The phone verification status of the user with this phone, or null. */
    public synchronized String phoneStatus(String phone) {
        Store.User u = store.userByPhone(phone);
        return u == null ? null : u.phoneStatus;
    }

    /** Access tokens currently valid. */
    public synchronized List<String> accessTokens() {
        return new ArrayList<>(store.sessions.keySet());
    }

    /** Push tokens by owner: "user:<id>" when sent by a logged-in app, else "device:<deviceId>". */
    public synchronized Map<String, String> pushTokens() {
        return new LinkedHashMap<>(store.pushTokens);
    }

    /** The referrer and utm values the last login request for this phone carried (empty if none), or null. */
    public synchronized JsonObject referral(String phone) {
        JsonObject o = store.referrals.get(phone);
        return o == null ? null : o.deepCopy();
    }

    /** Every analytics event received through event/push, in order. */
    public synchronized List<JsonObject> pushedEvents() {
        return copy(store.events);
    }

    /** Bodies accepted by user/data/upload, in order. */
    public synchronized List<JsonObject> deviceDataUploads() {
        return copy(store.deviceUploads);
    }

    /** Product names submitted through POST v2/hsn. */
    public synchronized List<String> submittedHsn() {
        return new ArrayList<>(store.submittedHsn);
    }

    /** Every request received, as "METHOD /path" (query left out). */
    public synchronized List<String> requestLog() {
        return new ArrayList<>(store.requestLog);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port);
        server.printOtps = true;
        System.out.println(server.url());
        System.out.println("EwaybillApi base:   " + server.url() + "api/");
        System.out.println("DeviceDataApi base: " + server.url() + "data/api/");
        System.out.println("Download base:      " + server.url() + "download");
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** The session of the "at" header (and matching "uid" header when sent), or null. */
    Store.Session session(Req r) {
        String at = r.header("at");
        Store.Session s = at == null ? null : store.sessions.get(at);
        String uid = r.header("uid");
        if (s == null || (uid != null && !uid.equals(String.valueOf(s.userId)))) return null;
        return s;
    }

    // ---------------------------------------------------------------- data lookups

    /** The ConfigDto part of the settings. */
    JsonObject config() {
        return settings.getAsJsonObject("config");
    }

    /** The name of a GST state code, or null. */
    String stateName(String code) {
        JsonObject states = config().getAsJsonObject("STATE");
        return code != null && states.has(code) ? states.get(code).getAsString() : null;
    }

    /** A state code given as a code or as a state name, or null. */
    String stateCode(String codeOrName) {
        if (codeOrName == null) return null;
        for (Map.Entry<String, JsonElement> e : config().getAsJsonObject("STATE").entrySet())
            if (e.getKey().equalsIgnoreCase(codeOrName) || e.getValue().getAsString().equalsIgnoreCase(codeOrName)) return e.getKey();
        return null;
    }

    /** 2-digit state code, 10-character PAN, entity digit, Z, check character; the state code must exist. */
    boolean validGstin(String gstin) {
        return gstin != null && gstin.matches("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]") && stateName(gstin.substring(0, 2)) != null;
    }

    /** The gstins.json entry for a GSTIN, or null. */
    JsonObject gstinInfo(String gstin) {
        for (JsonElement e : gstins)
            if (e.getAsJsonObject().get("gstin").getAsString().equals(gstin)) return e.getAsJsonObject();
        return null;
    }

    /** VerifiedGstinDetailDto: address, email, tradeName, gstin. */
    JsonObject verifiedGstinDetail(String gstin) {
        JsonObject o = new JsonObject();
        JsonObject info = gstinInfo(gstin);
        if (info != null) {
            o.addProperty("address", str(info, "addressLine1") + ", " + str(info, "addressLine2") + ", " + str(info, "place")
                    + " - " + str(info, "pin") + ", " + stateName(str(info, "stateCode")));
            o.addProperty("email", str(info, "email"));
            o.addProperty("tradeName", str(info, "tradeName"));
        }
        o.addProperty("gstin", gstin);
        return o;
    }

    /**
     * What pincodes.json knows of a pincode: the exact entry (district, region, stateCode, lat,
     * lon), else the entry of its 3-digit, then 2-digit prefix (region, stateCode, lat, lon).
     */
    JsonObject pinInfo(long pin) {
        if (pin < 110000 || pin > 999999) return null;
        String p = String.valueOf(pin);
        JsonObject exact = obj(pincodes.getAsJsonObject("pincodes"), p);
        if (exact != null) return exact;
        JsonObject prefixes = pincodes.getAsJsonObject("prefixes");
        JsonObject o = obj(prefixes, p.substring(0, 3));
        return o != null ? o : obj(prefixes, p.substring(0, 2));
    }

    /**
     * Distance between two pincodes by mode ("0" road, "10" rail, "20" air, "30" ship): the
     * great-circle distance between their coordinates times the mode's factor in the settings,
     * rounded, at least minDistanceKm. Null when a pincode is unknown.
     */
    JsonObject distances(long fromPin, long toPin) {
        JsonObject a = pinInfo(fromPin), b = pinInfo(toPin);
        if (a == null || b == null) return null;
        double rad = Math.PI / 180;
        double lat1 = a.get("lat").getAsDouble() * rad, lat2 = b.get("lat").getAsDouble() * rad;
        double dLat = lat2 - lat1, dLon = (b.get("lon").getAsDouble() - a.get("lon").getAsDouble()) * rad;
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        double km = 2 * 6371 * Math.asin(Math.sqrt(h));
        int min = settings.get("minDistanceKm").getAsInt();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> f : settings.getAsJsonObject("distanceFactors").entrySet())
            out.addProperty(f.getKey(), Math.max(min, (int) Math.round(km * f.getValue().getAsDouble())));
        return out;
    }

    static JsonElement loadJson(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in == null) throw new IOException("backend resource missing from the class path: " + name);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader); // lenient: the files begin with a // comment
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                store.requestLog.add(r.method + " " + r.path);
                reply = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, fail(2, "Internal error: " + e));
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Req r) {
        Reply reply = null;
        if (r.path.startsWith("/api/")) {
            r.rel = r.path.substring("/api/".length());
            reply = versionCheck(r);
            if (reply == null) reply = bills.download(r);
            if (reply == null) reply = users.handle(r);
            if (reply == null) reply = util.handle(r);
            if (reply == null) reply = warehouses.handle(r);
            if (reply == null) reply = bills.handle(r);
        } else if (r.path.startsWith("/data/api/")) {
            r.rel = r.path.substring("/data/api/".length());
            reply = device.handle(r);
        } else if (r.path.startsWith("/download/")) {
            r.rel = r.path.substring(1);
            reply = bills.download(r);
        } else if (r.path.startsWith("/static/qr/")) {
            reply = bills.qrImage(r.path.substring("/static/qr/".length()).replace(".png", ""));
        }
        return reply != null ? reply : Reply.json(404, fail(2, "No such endpoint: " + r.method + " " + r.path));
    }

    /** HTTP 410 with a ScheduledNotificationResponseDto when the app's "v" header is too old. */
    private Reply versionCheck(Req r) {
        JsonElement min = settings.get("minAppVersion");
        String v = r.header("v");
        if (min == null || min.isJsonNull() || v == null) return null;
        int version;
        try {
            version = Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (version >= min.getAsInt()) return null;
        JsonObject body = fail(2, "This version of the app is no longer supported. Please update.");
        body.add("scheduledNotificationDto", settings.get("versionNotification").deepCopy());
        return Reply.json(410, body);
    }

    // ---------------------------------------------------------------- answer helpers

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        return o;
    }

    static JsonObject ok(String message) {
        JsonObject o = ok();
        o.addProperty("message", message);
        return o;
    }

    /** Code 2 and a message: RequestHelper toasts it and raises NetworkException. */
    static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** Collects ValidationErrors (variable, message) for a code-1 answer. */
    static final class Errors {
        final JsonArray list = new JsonArray();

        /** A card (variable ending in _CARD) is named at most once per refusal: its first message stands. */
        Errors add(String variable, String message) {
            if (variable != null && variable.endsWith("_CARD")) {
                for (JsonElement old : list) if (variable.equals(str(old.getAsJsonObject(), "variable"))) return this;
            }
            JsonObject e = new JsonObject();
            if (variable != null) e.addProperty("variable", variable);
            e.addProperty("message", message);
            list.add(e);
            return this;
        }

        boolean any() {
            return list.size() > 0;
        }

        Reply reply() {
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            o.addProperty("message", list.get(0).getAsJsonObject().get("message").getAsString());
            o.add("validationErrors", list);
            return Reply.json(200, o);
        }
    }

    static Reply invalid(String variable, String message) {
        return new Errors().add(variable, message).reply();
    }

    static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        s = s.trim();
        return s.isEmpty() ? null : s;
    }

    static Long lng(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null) return null;
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double dbl(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static List<JsonObject> copy(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    /** One request: method, path, query, headers, body (gunzipped when sent gzipped). */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Headers headers;
        final byte[] body;
        String rel;
        private JsonElement json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    query.put(k, v);
                }
            }
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(headers.getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            body = buf.toByteArray();
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String query(String name) {
            String v = query.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        /** The JSON body as an object; an empty or non-object body gives an empty object. */
        JsonObject json() {
            if (json == null) {
                try {
                    json = body.length == 0 ? new JsonObject() : new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** The groups of the pattern when method and relative path match it, else null. */
        String[] match(String method, String pattern) {
            if (!this.method.equals(method)) return null;
            Matcher m = Pattern.compile(pattern).matcher(rel);
            if (!m.matches()) return null;
            String[] groups = new String[m.groupCount()];
            for (int i = 0; i < groups.length; i++) groups[i] = m.group(i + 1);
            return groups;
        }

        /** Scheme and host the client used, e.g. http://127.0.0.1:8080/ */
        String base() {
            String host = header("Host");
            return "http://" + (host == null ? "127.0.0.1" : host) + "/";
        }
    }

    /** One answer: status, content type, body bytes, extra headers. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply ok(JsonElement body) {
            return json(200, body);
        }

        static Reply unauthorized() {
            return json(401, fail(2, "Your session has ended. Please log in again."));
        }
    }
}
