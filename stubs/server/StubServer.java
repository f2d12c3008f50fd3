/*
 * Stand-in for the app's backend, which is not to be had: it serves every call that
 * de.evrodex.com.rest.RestServices, BrochuresApi and BrochureCheckApi declare (same paths and
 * parameter names), plus the tracking-bug URLs and shop pages its data file points at. It keeps
 * its own state in memory: a user per device id, kicks earned once per brochure or shop promo
 * slot, a balance that claims lower, fortune-wheel tokens and attempts, tracking hits, forms.
 * Shops, partners and brochures come from one data file (stubs/server/catalogue.json).
 *
 * Settings (system properties): server.catalogue (data file, default stubs/server/catalogue.json,
 * relative to the working directory), server.salt (salt of the wheel hash, default
 * YOUR_HASH_SALT as in the app), server.fortunewheelTest (fortunewheel_test of the session reply,
 * default true).
 * Start: mvn -q compile exec:java -Dexec.mainClass=server.StubServer [-Dexec.args=PORT]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubServer {

    private static final String ERROR_UNKNOWN = "error_1";
    private static final String ERROR_ALREADY_EARNED = "error_3";

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final JsonObject catalogue;
    private final String salt = System.getProperty("server.salt", "YOUR_HASH_SALT");
    private final boolean fortunewheelTest = Boolean.parseBoolean(System.getProperty("server.fortunewheelTest", "true"));

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> userIdByDevice = new HashMap<>();
    /** Brochure check transaction id → {user id, brochure id}. */
    private final Map<String, String[]> transactions = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final List<Map<String, String>> forms = new ArrayList<>();

    private static final class User {
        final String id;
        final String androidId;
        int balance;
        /** "brochure:<id>" and "slot:<id>" of the kicks earned. */
        final Set<String> earned = new HashSet<>();
        final Set<String> seen = new HashSet<>();
        /** Brochures the background check has handed out. */
        final Set<String> checked = new HashSet<>();
        String deviceToken;
        String wheelToken;
        int attempts;
        long wheelClosedAt;

        User(String id, String androidId) {
            this.id = id;
            this.androidId = androidId;
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String host = "127.0.0.1:" + http.getAddress().getPort();
        String data = new String(Files.readAllBytes(Paths.get(System.getProperty("server.catalogue", "stubs/server/catalogue.json"))), StandardCharsets.UTF_8);
        catalogue = gson.fromJson(data.replace("{host}", host), JsonObject.class);
        http.createContext("/", this::handle);
        // each connection on its own thread: the server reads a request on the thread that runs it, so one
        // client that sends no request line (an image fetch over https) would hold every other call
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }));
    }

    /** Loads the data file and serves on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public synchronized int balance(String userId) {
        return users.get(userId).balance;
    }

    /**
     * Counted hits by key: impression:, click:, show:, duration:, seconds: (summed), bug: (tracking
     * bug URL) followed by the brochure id; shop_click:, claim: and session: followed by the shop,
     * partner or user id.
     */
    public synchronized int hits(String key) {
        return hits.getOrDefault(key, 0);
    }

    /** Submitted forms in order, each with "form" = booking or contact and its fields. */
    public synchronized List<Map<String, String>> forms() {
        return new ArrayList<>(forms);
    }

    public synchronized String deviceToken(String userId) {
        return users.get(userId).deviceToken;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend on http://127.0.0.1:" + server.port() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod()))
            p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        User user = users.get(p.get("user_id"));
        Object reply;
        switch (path) {
            case "/user/device": reply = deviceUser(p.get("android_id")); break;
            case "/shops": reply = map("shops", shops(user)); break;
            case "/shops/click": reply = count("shop_click:", find("shops", "id", p.get("shop_id")), p.get("shop_id")); break;
            case "/kicks/earned": reply = kickEarned(user, p.get("id")); break;
            case "/coins/earned": reply = coinEarned(user, transactions.get(p.get("transaction_id"))); break;
            case "/session": reply = session(user); break;
            case "/offers": reply = map("result", map("offers", offers(user))); break;
            case "/tracking/impression": reply = count("impression:", brochure(p.get("brochure_id")), p.get("brochure_id")); break;
            case "/tracking/click": reply = count("click:", brochure(p.get("brochure_id")), p.get("brochure_id")); break;
            case "/tracking/show": reply = show(user, p.get("brochure_id")); break;
            case "/tracking/duration": reply = duration(p.get("brochure_id"), p.get("seconds")); break;
            case "/fortunewheel/token": reply = wheelToken(user); break;
            case "/fortunewheel/attempts": reply = user == null ? fail("Unbekannter Nutzer") : map("status", true, "remaining_attempts", user.wheelToken == null ? 0 : user.attempts); break;
            case "/fortunewheel/attempt": reply = wheelAttempt(user, p.get("token")); break;
            case "/fortunewheel/points": reply = wheelPoints(user, p.get("token"), p.get("points"), p.get("hash")); break;
            case "/balance": reply = user == null ? null : map("pointbalance", List.of(map("balance", String.valueOf(user.balance)))); break;
            case "/partners": reply = map("partners", catalogue.getAsJsonArray("partners")); break;
            case "/rewards/claim": reply = claim(user, find("partners", "id", p.get("reward_id"))); break;
            case "/forms/booking": reply = user == null ? fail("Unbekannter Nutzer") : form("booking", p, "user_id", "shop_id", "net_value", "order_date", "order_number", "email", "message"); break;
            case "/forms/contact": reply = form("contact", p, "name", "email", "store", "message"); break;
            case "/device/token": reply = deviceToken(user, p.get("token")); break;
            case "/brochures/check": reply = brochureCheck(user); break;
            default: reply = other(path); break;
        }
        if (reply == null) {
            send(ex, 404, "text/plain", "not found");
        } else if (reply instanceof String) {
            send(ex, 200, "text/html; charset=utf-8", (String) reply);
        } else {
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply));
        }
    }

    /** Brochure pages (GET brochures/{id}), tracking-bug URLs (track/{id}) and shop pages. */
    private Object other(String path) {
        String[] parts = path.split("/");
        if (parts.length != 3) return null;
        if (parts[1].equals("brochures")) return brochure(parts[2]);
        if (parts[1].equals("track") && brochure(parts[2]) != null) {
            hits.merge("bug:" + parts[2], 1, Integer::sum);
            return "";
        }
        JsonObject shop = parts[1].equals("shop") ? find("shops", "id", parts[2]) : null;
        return shop == null ? null : "<html><body><h1>" + shop.get("name").getAsString() + "</h1></body></html>";
    }

    private Object deviceUser(String androidId) {
        if (androidId == null || androidId.isEmpty()) return map("status", false);
        String userId = userIdByDevice.get(androidId);
        // promo_id "1" only on the call that creates the user
        String promoId = userId == null ? "1" : "0";
        if (userId == null) {
            userId = String.valueOf(1001 + users.size());
            users.put(userId, new User(userId, androidId));
            userIdByDevice.put(androidId, userId);
        }
        return map("status", true, "user_id", userId, "promo_id", promoId);
    }

    private Object session(User user) {
        if (user == null) return fail("Unbekannter Nutzer");
        hits.merge("session:" + user.id, 1, Integer::sum);
        return map("status", true, "fortunewheel_test", fortunewheelTest, "message", "ok");
    }

    private JsonArray shops(User user) {
        JsonArray shops = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject().deepCopy();
            shop.addProperty("kick_already_earned", user != null && shop.has("shoppromo_slot_id")
                    && user.earned.contains("slot:" + shop.get("shoppromo_slot_id").getAsString()));
            shops.add(shop);
        }
        return shops;
    }

    private JsonArray offers(User user) {
        JsonArray offers = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("brochures")) {
            JsonObject offer = e.getAsJsonObject().deepCopy();
            String id = offer.get("id").getAsString();
            offer.addProperty("kick_already_earned", user != null && user.earned.contains("brochure:" + id));
            offer.addProperty("brochure_already_seen", user != null && user.seen.contains(id));
            offers.add(offer);
        }
        return offers;
    }

    /** id is a brochure id or a shop promo slot id. */
    private Object kickEarned(User user, String id) {
        JsonObject brochure = brochure(id);
        if (brochure != null) return earn(user, "brochure:" + id, brochure);
        return earn(user, "slot:" + id, find("shops", "shoppromo_slot_id", id));
    }

    private Object coinEarned(User user, String[] transaction) {
        if (user == null || transaction == null || !transaction[0].equals(user.id)) return fail(ERROR_UNKNOWN);
        return earn(user, "brochure:" + transaction[1], brochure(transaction[1]));
    }

    /** Credits the kicks of a brochure or shop once per user. */
    private Object earn(User user, String key, JsonObject source) {
        if (user == null || source == null) return fail(ERROR_UNKNOWN);
        if (!user.earned.add(key)) return fail(ERROR_ALREADY_EARNED);
        int kicks = source.get("kicks").getAsInt();
        user.balance += kicks;
        return map("status", true, "message", kicks + (kicks == 1 ? " Kick" : " Kicks") + " gesammelt!");
    }

    private Object count(String kind, JsonObject known, String id) {
        if (known == null) return fail(ERROR_UNKNOWN);
        hits.merge(kind + id, 1, Integer::sum);
        return map("status", true, "message", "ok");
    }

    private Object show(User user, String brochureId) {
        if (user != null && brochure(brochureId) != null) user.seen.add(brochureId);
        return count("show:", brochure(brochureId), brochureId);
    }

    private Object duration(String brochureId, String seconds) {
        if (brochure(brochureId) != null) hits.merge("seconds:" + brochureId, Integer.parseInt(seconds), Integer::sum);
        return count("duration:", brochure(brochureId), brochureId);
    }

    /** The open token while it has attempts left; a new one once the cooldown after the last has passed. */
    private Object wheelToken(User user) {
        if (user == null) return fail("Unbekannter Nutzer");
        JsonObject wheel = catalogue.getAsJsonObject("wheel");
        int cooldown = wheel.get("cooldown_period").getAsInt();
        if (user.wheelToken == null || user.attempts == 0) {
            if (System.currentTimeMillis() < user.wheelClosedAt + cooldown * 1000L)
                return fail(wheel.get("cooldown_message").getAsString());
            user.wheelToken = UUID.randomUUID().toString();
            user.attempts = wheel.get("attempts").getAsInt();
        }
        return map("status", true, "token", user.wheelToken, "remaining_attempts", user.attempts, "cooldown_period", cooldown,
                "cooldown_message", wheel.get("cooldown_message").getAsString(), "how_it_works_message", wheel.get("how_it_works_message").getAsString());
    }

    private Object wheelAttempt(User user, String token) {
        if (user == null || user.wheelToken == null || !user.wheelToken.equals(token)) return fail("Ungültiges Glücksrad-Token");
        if (user.attempts == 0) return fail("Keine Versuche mehr übrig");
        if (--user.attempts == 0) user.wheelClosedAt = System.currentTimeMillis();
        return map("status", true, "remaining_attempts", user.attempts);
    }

    /** Credits the points when the hash is md5(token+"+"+points+"+"+userId+"+"+androidId+salt), and closes the token. */
    private Object wheelPoints(User user, String token, String points, String hash) {
        if (user == null || user.wheelToken == null || !user.wheelToken.equals(token)) return fail("Ungültiges Glücksrad-Token");
        if (!md5(token + "+" + points + "+" + user.id + "+" + user.androidId + salt).equals(hash)) return fail("Ungültige Prüfsumme");
        user.balance += Integer.parseInt(points);
        user.wheelToken = null;
        user.attempts = 0;
        user.wheelClosedAt = System.currentTimeMillis();
        return map("status", true, "message", "Du hast " + points + " Kicks gewonnen!");
    }

    private Object claim(User user, JsonObject partner) {
        if (user == null) return fail("Unbekannter Nutzer");
        if (partner == null) return fail("Unbekannter Gutschein");
        int cost = partner.get("cost").getAsInt();
        if (user.balance < cost) return fail("Du hast leider noch nicht genug Kicks für diesen Gutschein");
        user.balance -= cost;
        hits.merge("claim:" + partner.get("id").getAsString(), 1, Integer::sum);
        return map("status", true, "message", "Gutschein eingelöst");
    }

    private Object form(String kind, Map<String, String> p, String... fields) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("form", kind);
        for (String field : fields) form.put(field, p.get(field));
        forms.add(form);
        return map("status", true, "message", "Danke, deine Nachricht ist angekommen.");
    }

    private Object deviceToken(User user, String token) {
        if (user == null) return fail(ERROR_UNKNOWN);
        user.deviceToken = token;
        return map("status", true, "message", "ok");
    }

    /** Hands out the next brochure this user has not been given, with a transaction id for coins/earned. */
    private Object brochureCheck(User user) {
        if (user == null) return fail(ERROR_UNKNOWN);
        for (JsonElement e : catalogue.getAsJsonArray("brochures")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            if (user.checked.add(id)) {
                String transactionId = UUID.randomUUID().toString();
                transactions.put(transactionId, new String[]{user.id, id});
                return map("status", true, "message", id, "transaction_id", transactionId);
            }
        }
        return map("status", true, "message", "notify_about_new_brochures");
    }

    private JsonObject brochure(String id) {
        return find("brochures", "id", id);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : catalogue.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static Map<String, Object> fail(String message) {
        return map("status", false, "message", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Lower-case hex, padded to 32 digits, as AppUtils.md5 gives it. */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
