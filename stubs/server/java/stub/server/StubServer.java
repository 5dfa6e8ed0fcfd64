/*
 * Stand-in for the app's own server (the /api/ paths the api/*.java clients call) and, on the same
 * loopback server under their own paths, for WeChat's sign-in API (/sns/oauth2/access_token,
 * /sns/userinfo) and WeChat pay (/cgi-bin/token, /pay/genprepay: a prepay id is issued, the order
 * is never paid). State lives in memory, seeded from seed.json (test resource stubs/server/data).
 * Start: java -cp <classes>:gson.jar stub.server.StubServer [port]   (default 8080)
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    private static final Logger LOG = Logger.getLogger(StubServer.class.getName());
    private static final String APP_KEY = "YOUR_API_KEY", APP_SECRET = "YOUR_API_SECRET";
    /** Pay methods in trades_info as PayFragment sends them: 1 WeChat pay, 2 account balance, 3 voucher (voucher_id). */
    static final int PAY_WECHAT = 1, PAY_ACCOUNT = 2;
    static final int E_APP_KEY = 1001, E_SERVER = 1000, E_NO_AUTHORITY = 1002, E_TOKEN = 1003, E_PARAMS = 4999, E_PATH = 4997,
            E_PHONE = 1100, E_PSW = 1102, E_NO_USER = 1103, E_PHONE_USED = 1110, E_VERIFY = 1111,
            E_NO_ORDER = 2000, E_ORDER_STATE = 2002, E_FULL = 2011, E_NO_GAME = 2012, E_VENUE_UNAVAILABLE = 2013,
            E_GAME_OVER = 2015, E_NOT_QUALIFIED = 2016, E_JOINED = 2017, E_BALANCE = 3001, E_VOUCHER = 3004;
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");

    interface Handler { JsonObject handle(Req r) throws Exception; }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code) { super("code " + code); this.code = code; }
    }

    /** One request: its parameters (query, JSON, form or multipart alike), path ids and caller. */
    class Req {
        String method, path, host;
        final List<Long> ids = new ArrayList<>();
        final Map<String, String> p = new HashMap<>();
        JsonObject user;

        String s(String k) { String v = p.get(k); if (v == null) throw new Fail(E_PARAMS); return v; }
        String s(String k, String def) { String v = p.get(k); return v == null || v.isEmpty() || "null".equals(v) ? def : v; }
        long l(String k) { try { return (long) Double.parseDouble(s(k)); } catch (NumberFormatException e) { throw new Fail(E_PARAMS); } }
        long l(String k, long def) { String v = s(k, null); return v == null ? def : l(k); }
        double d(String k, double def) { String v = s(k, null); return v == null ? def : Double.parseDouble(v); }
        JsonObject me() { if (user == null) throw new Fail(E_TOKEN); return user; }
        long meId() { return id(me()); }
        <T> List<T> page(List<T> all) {
            int start = (int) Math.max(0, l("start", 0)), count = (int) l("count", 20);
            return start >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(start, Math.min(all.size(), start + count)));
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, Long> verifyTimes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> wxCodes = new HashMap<>(), wxTokens = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 100000;
    private int lastVersion;

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on 127.0.0.1:" + s.port());
    }

    private StubServer(int port) throws IOException {
        seed();
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    /** host:port, the value for the settings tennis.api.host and tennis.wechat.host. */
    public String host() { return "127.0.0.1:" + port(); }

    public void stop() { server.stop(0); }

    /** The verify code last issued for a phone (the SMS the user would read), or null. */
    public synchronized String lastVerifyCode(String phone) { return verifyCodes.get(phone); }

    /** The push client id a user's device registered last, or null. */
    public synchronized String deviceOf(long userId) { JsonObject u = find("users", userId, E_NO_USER); return u.has("_device") ? str(u, "_device") : null; }

    /** Sets the version code the update check offers. */
    public synchronized void setLatestVersion(int versionCode) { lastVersion = versionCode; }

    /** A payment gateway's paid notice for a pending order; the WeChat pay stand-in never sends one. */
    public synchronized void markPaid(long orderId) {
        JsonObject o = find("orders", orderId, E_NO_ORDER);
        if (!live(o) || !"pending".equals(str(o, "status"))) throw new IllegalStateException("order " + orderId + " is " + str(o, "status"));
        paid(o);
    }

    // ---------------------------------------------------------------- state

    private void seed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) in = new FileInputStream("stubs/server/data/seed.json");
        JsonObject seed;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        lastVersion = seed.get("last_version").getAsInt();
        for (String t : new String[]{"cities", "areas", "venues", "courts", "products", "users", "voucher_codes", "circles",
                "notifies", "orders", "games", "blogs", "comments", "vouchers", "user_products", "applies", "sliders"}) {
            List<JsonObject> list = new ArrayList<>();
            if (seed.has(t)) seed.getAsJsonArray(t).forEach(e -> list.add(e.getAsJsonObject()));
            db.put(t, list);
        }
        for (JsonObject n : db.get("notifies")) { n.addProperty("id", ++nextId); n.addProperty("status", 0); n.addProperty("create_time", now()); }
    }

    private List<JsonObject> t(String table) { return db.get(table); }

    private JsonObject find(String table, long id, int code) {
        for (JsonObject o : t(table)) if (id(o) == id) return o;
        throw new Fail(code);
    }

    /** A circle; a club activity is a circle of its own under its game's id (its "type" 1, a game circle). */
    private JsonObject circle(long id) {
        for (JsonObject c : t("circles")) if (id(c) == id) return c;
        JsonObject g = find("games", id, E_PARAMS);
        if (!g.has("yue") || !g.has("_circle")) throw new Fail(E_PARAMS);
        return g;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> f) {
        return t(table).stream().filter(f).collect(Collectors.toList());
    }

    private JsonObject add(String table, JsonObject o) {
        o.addProperty("id", ++nextId);
        if (!o.has("create_time")) o.addProperty("create_time", now());
        t(table).add(o);
        return o;
    }

    static long id(JsonObject o) { return o.get("id").getAsLong(); }

    static long lng(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0; }

    static double dbl(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0; }

    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    static List<Long> ids(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonArray());
        List<Long> l = new ArrayList<>();
        o.getAsJsonArray(k).forEach(e -> l.add(e.getAsLong()));
        return l;
    }

    static void setIds(JsonObject o, String k, List<Long> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        o.add(k, a);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return com.google.gson.JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) { JsonArray a = new JsonArray(); for (Object x : (List<?>) v) a.add(el(x)); return a; }
        return new JsonPrimitive(v.toString());
    }

    /** An answer: code 200 and the given pairs. */
    static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("code", 200);
        return o;
    }

    /** A copy without the server-only fields (names starting with "_"). */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().isJsonObject() ? pub(e.getValue().getAsJsonObject()) : e.getValue().deepCopy());
        return c;
    }

    static String fmt(Date d) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d); }

    static String now() { return fmt(new Date()); }

    static Date parse(String s) {
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s);
        } catch (java.text.ParseException e) {
            throw new Fail(E_PARAMS);
        }
    }

    static String digest(String password) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("YOUR_HMAC_KEY".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(password.getBytes(StandardCharsets.UTF_8)));
    }

    // ---------------------------------------------------------------- views

    private JsonObject userView(JsonObject u) {
        JsonObject v = pub(u);
        long uid = id(u);
        v.add("user_info", obj("tennis_level", dbl(u, "tennis_level"), "tennis_age", str(u, "tennis_age"),
                "badminton_age", str(u, "badminton_age"), "football_age", str(u, "football_age"), "football_position", lng(u, "football_position")));
        v.addProperty("usable_voucher_count", where("vouchers", x -> lng(x, "user_id") == uid && usable(x)).size());
        v.addProperty("book_games_amount", where("games", g -> lng(g, "_creator") == uid).size());
        v.addProperty("participate_games_amount", where("games", g -> ids(g, "_participants").contains(uid)).size());
        return v;
    }

    private JsonObject userView(long uid) {
        for (JsonObject u : t("users")) if (id(u) == uid) return userView(u);
        return null;
    }

    private JsonObject venueView(JsonObject v, Req r) {
        JsonObject o = pub(v);
        List<JsonObject> courts = where("courts", c -> lng(c, "venue_id") == id(v));
        o.addProperty("court_count", String.valueOf(courts.size()));
        o.addProperty("minimum_price", courts.stream().mapToInt(c -> (int) dbl(c, "_price")).min().orElse(0));
        o.addProperty("maximum_price", courts.stream().mapToInt(c -> (int) dbl(c, "_price")).max().orElse(0));
        int products = products(id(v)).size();
        o.addProperty("product_amount", products);
        o.addProperty("sale_product", products > 0);
        o.addProperty("sale_time", !courts.isEmpty());
        o.addProperty("avatar_url", v.getAsJsonArray("_photos").size() > 0 ? url(r, v.getAsJsonArray("_photos").get(0).getAsString()) : "");
        o.addProperty("favorite", r.user != null && ids(r.user, "_favorites").contains(id(v)));
        int free = 0; // today's free hours, as the schedule shows them
        for (JsonElement c : schedule(v, now().substring(0, 10), r).getAsJsonArray("courts"))
            for (JsonElement h : c.getAsJsonObject().getAsJsonArray("schedule")) if (lng(h.getAsJsonObject(), "status") == 3) free++;
        o.addProperty("recent_can_book_times", String.valueOf(free));
        return o;
    }

    private List<JsonObject> products(long venueId) {
        return where("products", p -> ids(p, "_venues").contains(venueId));
    }

    private JsonObject gameView(JsonObject g, Req r) {
        JsonObject o = pub(g);
        o.add("creator", userView(lng(g, "_creator")));
        if (g.has("_venue")) o.add("venue", venueView(find("venues", lng(g, "_venue"), E_NO_GAME), r));
        if (g.has("_court")) o.add("court", pub(find("courts", lng(g, "_court"), E_NO_GAME)));
        o.addProperty("has_started", parse(str(g, "start_time")).before(new Date()));
        if (g.has("yue")) {
            JsonObject y = o.getAsJsonObject("yue");
            List<Long> ps = ids(g, "_participants");
            y.addProperty("participate_count", ps.size());
            y.addProperty("is_participator", r.user != null && ps.contains(id(r.user)) ? 1 : 0);
            JsonArray users = new JsonArray();
            ps.forEach(uid -> users.add(userView(uid)));
            y.add("participates", users);
            y.addProperty("require_id", lng(y, "id"));
            JsonArray others = new JsonArray();
            ps.stream().filter(uid -> uid != lng(g, "_creator")).forEach(uid -> others.add(userView(uid)));
            y.add("participators", others);
        }
        if (g.has("_circle")) o.addProperty("belong", str(find("circles", lng(g, "_circle"), E_NO_GAME), "name"));
        return o;
    }

    private JsonObject orderView(JsonObject o, Req r) {
        expire(o);
        JsonObject v = pub(o);
        if (o.has("_game")) v.add("game", gameView(find("games", lng(o, "_game"), E_NO_GAME), r));
        v.add("user", userView(lng(o, "creator_id")));
        long left = "pending".equals(str(o, "status")) ? (parse(str(o, "create_time")).getTime() + 15 * 60000L - System.currentTimeMillis()) / 1000 : -1;
        v.addProperty("time_left", left);
        return v;
    }

    private JsonObject circleView(JsonObject c, Req r) {
        JsonObject o = pub(c);
        List<Long> members = ids(c, "_members");
        o.addProperty("member_count", members.size());
        o.addProperty("invite_url", url(r, "/club/" + id(c)));
        o.addProperty("has_joined", r.user != null && members.contains(id(r.user)));
        o.addProperty("has_applied", r.user != null && !where("applies", a -> lng(a, "circle_id") == id(c) && lng(a, "user_id") == id(r.user)).isEmpty());
        o.addProperty("content_count", where("blogs", b -> lng(b, "_circle") == id(c)).size() + where("games", g -> lng(g, "_circle") == id(c)).size());
        o.addProperty("future_games_count", where("games", g -> lng(g, "_circle") == id(c) && parse(str(g, "start_time")).after(new Date())).size());
        JsonArray admins = new JsonArray();
        admins.add(lng(c, c.has("_owner") ? "_owner" : "_creator"));
        o.add("admins", admins);
        o.addProperty("can_receive_notify", r.user != null && !ids(c, "_mute").contains(id(r.user)) ? 1 : 0);
        return o;
    }

    private JsonObject blogView(JsonObject b, Req r) {
        JsonObject o = pub(b);
        o.add("creator", userView(lng(b, "_creator")));
        o.addProperty("url", url(r, "/blog/" + id(b)));
        List<Long> likes = ids(b, "_likes");
        o.addProperty("like_count", likes.size());
        o.addProperty("has_liked", r.user != null && likes.contains(id(r.user)));
        o.addProperty("comment_count", where("comments", c -> lng(c, "_blog") == id(b)).size());
        if (b.has("_circle")) o.addProperty("belong", str(find("circles", lng(b, "_circle"), E_NO_GAME), "name"));
        return o;
    }

    private JsonArray all(List<JsonObject> l, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonArray a = new JsonArray();
        l.forEach(x -> a.add(view.apply(x)));
        return a;
    }

    private String url(Req r, String path) { return path.startsWith("/") ? "http://" + r.host + path : path; }

    // ---------------------------------------------------------------- rules

    private String issueCode(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(E_PHONE);
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(phone, code);
        verifyTimes.put(phone, System.currentTimeMillis());
        LOG.info("verify code " + code + " for " + phone);
        return code;
    }

    /** A code is good once, for ten minutes. */
    private void useCode(String phone, String code) {
        Long at = verifyTimes.get(phone);
        if (code == null || !code.equals(verifyCodes.get(phone)) || at == null || System.currentTimeMillis() - at > 600000) throw new Fail(E_VERIFY);
        verifyTimes.remove(phone);
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : t("users")) if (phone.equals(str(u, "telephone"))) return u;
        return null;
    }

    private JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, String.valueOf(id(u)));
        return ok("user", userView(u), "access_token", token);
    }

    private boolean usable(JsonObject v) {
        return lng(v, "state") == 0 && parse(str(v, "expire_time")).after(new Date());
    }

    /** A pending order left unpaid for 15 minutes closes. */
    private void expire(JsonObject o) {
        if ("pending".equals(str(o, "status")) && parse(str(o, "create_time")).getTime() + 15 * 60000L < System.currentTimeMillis())
            o.addProperty("status", "expired");
    }

    private boolean live(JsonObject o) {
        expire(o);
        String s = str(o, "status");
        return s.equals("pending") || s.equals("passed") || s.equals("confirming") || s.equals("complete");
    }

    private JsonArray trades(Req r) {
        String t = r.s("trades_info", "[]");
        JsonElement e = JsonParser.parseString(t);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private boolean wechat(JsonArray trades) {
        for (JsonElement e : trades) if (lng(e.getAsJsonObject(), "pay_method") == PAY_WECHAT) return true;
        return false;
    }

    /** Pays an order from the vouchers named in the trades and then the balance. */
    private void payWithAccount(JsonObject o, JsonArray trades, JsonObject u) {
        expire(o);
        if (!"pending".equals(str(o, "status"))) throw new Fail(E_ORDER_STATE);
        if (lng(o, "creator_id") != id(u)) throw new Fail(E_NO_AUTHORITY);
        if (str(o, "pay_type").equals("participate")) checkJoin(find("games", lng(o, "_game"), E_NO_GAME), id(u));
        double rest = dbl(o, "price");
        List<JsonObject> used = new ArrayList<>();
        for (JsonElement e : trades) {
            long vid = lng(e.getAsJsonObject(), "voucher_id");
            if (vid <= 0) continue;
            JsonObject v = find("vouchers", vid, E_VOUCHER);
            if (lng(v, "user_id") != id(u) || !usable(v)) throw new Fail(E_VOUCHER);
            used.add(v);
            rest = Math.max(0, rest - dbl(v, "amount"));
        }
        if (dbl(u, "account_balance") < rest) throw new Fail(E_BALANCE);
        u.addProperty("account_balance", dbl(u, "account_balance") - rest);
        o.addProperty("_balance_paid", rest);
        setIds(o, "_vouchers", used.stream().map(StubServer::id).collect(Collectors.toList()));
        for (JsonObject v : used) { v.addProperty("state", 1); v.addProperty("use_time", now()); v.addProperty("trade_id", id(o)); }
        o.add("trades_info", trades);
        paid(o);
    }

    private void paid(JsonObject o) {
        long uid = lng(o, "creator_id");
        String type = str(o, "pay_type");
        // A paid court booking is a booked court (the app's "complete"); other paid orders run on.
        o.addProperty("status", type.equals("book") ? "complete" : "passed");
        if (type.equals("participate")) join(find("games", lng(o, "_game"), E_NO_GAME), uid);
        if (type.equals("product"))
            add("user_products", obj("user_id", uid, "order_id", id(o), "_product", lng(o, "product_id"), "status", 0,
                    "exchange_number", String.format("%08d", random.nextInt(100000000)),
                    "checked_time", str(find("products", lng(o, "product_id"), E_PARAMS), "expire_time")));
        if (type.equals("charge")) {
            JsonObject u = find("users", uid, E_NO_USER);
            u.addProperty("account_balance", dbl(u, "account_balance") + dbl(o, "price"));
        }
        if (o.has("_game")) notify(uid, 3, "订单已支付", "order", o);
    }

    /** Cancels an order: a paid one is refunded to the balance and its vouchers come back. */
    private JsonObject refund(JsonObject o, Req r) {
        JsonObject u = r.me();
        if (lng(o, "creator_id") != id(u)) throw new Fail(E_NO_AUTHORITY);
        expire(o);
        String s = str(o, "status");
        if (s.equals("passed") || s.equals("complete")) {
            u.addProperty("account_balance", dbl(u, "account_balance") + dbl(o, "_balance_paid"));
            for (long vid : ids(o, "_vouchers")) find("vouchers", vid, E_VOUCHER).addProperty("state", 0);
            o.addProperty("status", "refunded");
            o.addProperty("refund_status", "2");
            t("user_products").removeIf(x -> lng(x, "order_id") == id(o));
            if (str(o, "pay_type").equals("participate")) {
                JsonObject g = find("games", lng(o, "_game"), E_NO_GAME);
                List<Long> ps = ids(g, "_participants");
                ps.remove(id(u));
                setIds(g, "_participants", ps);
            }
        } else if (s.equals("pending")) {
            o.addProperty("status", "expired");
        } else {
            throw new Fail(E_ORDER_STATE);
        }
        return ok("account_balance", dbl(u, "account_balance"), "order", orderView(o, r));
    }

    /** Pays a new order at once unless WeChat pays it; a failed payment takes the order back. */
    private JsonObject settle(JsonObject o, JsonArray trades, Req r) {
        if (!wechat(trades)) {
            try {
                payWithAccount(o, trades, r.me());
            } catch (Fail f) {
                t("orders").remove(o);
                throw f;
            }
        }
        return withWx(ok("order", orderView(o, r)), o, trades);
    }

    private JsonObject newOrder(JsonObject u, String type, double price, JsonObject game, JsonArray trades) {
        JsonObject o = add("orders", obj("creator_id", id(u), "pay_type", type, "price", price, "status", "pending",
                "refund_status", "", "num", 1, "trades_info", trades));
        if (game != null) o.addProperty("_game", id(game));
        return o;
    }

    /** The WeChat prepay package a pending order is paid with. */
    private JsonObject withWx(JsonObject answer, JsonObject order, JsonArray trades) {
        if (wechat(trades))
            answer.addProperty("wx_packages", obj("appid", "YOUR_WECHAT_APP_ID", "noncestr", UUID.randomUUID().toString(),
                    "partnerid", "1900000109", "sign", UUID.randomUUID().toString().replace("-", ""),
                    "package", "bank_type=WX&body=order" + id(order) + "&out_trade_no=" + id(order) + "&total_fee=" + Math.round(dbl(order, "price") * 100),
                    "timestamp", System.currentTimeMillis() / 1000, "traceid", "order" + id(order)).toString());
        return answer;
    }

    private void checkJoin(JsonObject g, long uid) {
        List<Long> ps = ids(g, "_participants");
        if (ps.contains(uid)) throw new Fail(E_JOINED);
        long max = lng(g.getAsJsonObject("yue"), "max_user_count");
        if (max > 0 && ps.size() >= max) throw new Fail(E_FULL);
    }

    private void join(JsonObject g, long uid) {
        checkJoin(g, uid);
        List<Long> ps = ids(g, "_participants");
        ps.add(uid);
        setIds(g, "_participants", ps);
        if (lng(g, "_creator") != uid) notify(lng(g, "_creator"), 1, "有新人报名", "game", g);
    }

    private void notify(long uid, int type, String msg, String key, JsonObject about) {
        JsonObject n = add("notifies", obj("_user", uid, "type", type, "msg", msg, "sub_title", msg, "status", 0));
        if (about != null) n.addProperty("_" + key, id(about));
    }

    private JsonObject notifyView(JsonObject n, Req r) {
        JsonObject o = pub(n);
        if (n.has("_order")) o.add("order", orderView(find("orders", lng(n, "_order"), E_NO_ORDER), r));
        if (n.has("_game")) o.add("game", gameView(find("games", lng(n, "_game"), E_NO_GAME), r));
        if (n.has("_blog")) o.add("blog", blogView(find("blogs", lng(n, "_blog"), E_PARAMS), r));
        if (n.has("_circle")) { o.add("circle", circleView(find("circles", lng(n, "_circle"), E_PARAMS), r)); o.add("clubCircle", null); }
        return o;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Venues of the city/area/sport asked for, nearest first. */
    private List<JsonObject> venues(Req r, Predicate<JsonObject> f) {
        long city = r.l("city_id", 0), area = r.l("area_id", 0), sport = r.l("sports_type", 0);
        double lat = r.d("latitude", 0), lng = r.d("longitude", 0);
        List<JsonObject> l = where("venues", v -> (city <= 0 || lng(v, "city_id") == city) && (area <= 0 || lng(v, "area_id") == area)
                && (sport <= 0 || (lng(v, "sports_type") & sport) != 0) && f.test(v));
        l.sort(Comparator.comparingDouble(v -> distance(lat, lng, dbl(v, "latitude"), dbl(v, "longitude"))));
        return l;
    }

    private JsonObject schedule(JsonObject venue, String date, Req r) {
        JsonArray courts = new JsonArray();
        int open = Integer.parseInt(str(venue, "open_time").substring(0, 2)), close = Integer.parseInt(str(venue, "close_time").substring(0, 2));
        for (JsonObject c : where("courts", c -> lng(c, "venue_id") == id(venue))) {
            JsonArray slots = new JsonArray();
            for (int h = open; h < close; h++) {
                Date at = parse(String.format("%s %02d:00:00", date, h));
                int status = 3;
                String gameId = "";
                for (JsonObject o : taking(id(c), at, new Date(at.getTime() + 3600000L))) {
                    JsonObject g = find("games", lng(o, "_game"), E_NO_GAME);
                    status = r.user != null && lng(o, "creator_id") == id(r.user) ? 2 : g.has("yue") ? 4 : 1;
                    gameId = String.valueOf(id(g));
                }
                if (status == 3 && at.before(new Date())) status = 6;
                slots.add(obj("court_id", id(c), "time", fmt(at), "status", status, "price", dbl(c, "_price"), "game_id", gameId));
            }
            courts.add(obj("court", pub(c), "schedule", slots));
        }
        return obj("date", date, "current_time", now(), "courts", courts);
    }

    /** Live court orders overlapping [from, to). */
    private List<JsonObject> taking(long courtId, Date from, Date to) {
        return where("orders", o -> str(o, "pay_type").equals("book") && live(o) && lng(find("games", lng(o, "_game"), E_NO_GAME), "_court") == courtId
                && parse(str(find("games", lng(o, "_game"), E_NO_GAME), "start_time")).before(to)
                && parse(str(find("games", lng(o, "_game"), E_NO_GAME), "end_time")).after(from));
    }

    private JsonObject wxUser(String openid) {
        for (JsonObject w : wxTokens.values()) if (openid.equals(str(w, "openid"))) return w;
        return null;
    }

    private JsonObject mine(String table, long id, JsonObject u, String ownerKey) {
        JsonObject o = find(table, id, E_PARAMS);
        if (lng(o, ownerKey) != id(u)) throw new Fail(E_NO_AUTHORITY);
        return o;
    }

    // ---------------------------------------------------------------- paths

    private void on(String key, Handler h) { routes.put(key, h); }

    private void routes() {
        // WeChat sign-in and pay stand-ins
        on("GET /sns/oauth2/access_token/", r -> {
            String code = r.s("code", "");
            if (code.isEmpty() || wxCodes.containsKey(code)) return obj("errcode", 40163, "errmsg", "code been used");
            // One WeChat account per app id: the person signed in to WeChat on the device.
            String openid = "o" + Integer.toHexString(r.s("appid", "").hashCode()) + "wx";
            // These tokens never expire here, although expires_in says 7200 seconds as WeChat's
            // do, because nothing removes them from wxTokens.
            JsonObject a = obj("access_token", UUID.randomUUID().toString().replace("-", ""), "expires_in", 7200,
                    "refresh_token", UUID.randomUUID().toString().replace("-", ""), "openid", openid, "scope", "snsapi_userinfo", "unionid", "u" + openid);
            wxCodes.put(code, a);
            wxTokens.put(str(a, "access_token"), a);
            return a;
        });
        on("GET /sns/userinfo/", r -> {
            JsonObject a = wxTokens.get(r.s("access_token", ""));
            if (a == null || !str(a, "openid").equals(r.s("openid", ""))) return obj("errcode", 40001, "errmsg", "invalid credential");
            return obj("openid", str(a, "openid"), "nickname", "微信网友", "sex", 1, "province", "Beijing", "city", "Chaoyang", "country", "CN",
                    "headimgurl", "", "privilege", new JsonArray(), "unionid", str(a, "unionid"));
        });
        // WeChat issues this token only for a matching appid and secret with grant_type
        // client_credential. Here every call gets one, and no parameter is read.
        on("GET /cgi-bin/token/", r -> {
            JsonObject a = obj("access_token", UUID.randomUUID().toString().replace("-", ""), "expires_in", 7200);
            wxTokens.put(str(a, "access_token"), obj("openid", ""));
            return a;
        });
        // Billing stand-in: a prepay id is issued, no payment ever follows.
        on("POST /pay/genprepay/", r -> {
            if (!wxTokens.containsKey(r.s("access_token", ""))) return obj("errcode", 40001, "errmsg", "invalid credential");
            if (r.s("package", "").isEmpty()) return obj("errcode", 40003, "errmsg", "invalid package");
            return obj("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""), "errcode", 0, "errmsg", "Success");
        });

        // account
        on("POST /api/verify/phone/", r -> {
            if (byPhone(r.s("telephone")) != null) throw new Fail(E_PHONE_USED);
            return ok("verify_code", issueCode(r.s("telephone")));
        });
        on("POST /api/verify/reset-password/", r -> {
            if (byPhone(r.s("telephone")) == null) throw new Fail(E_NO_USER);
            return ok("verify_code", issueCode(r.s("telephone")));
        });
        on("POST /api/verify/code/", r -> {
            String phone = r.s("telephone");
            if (!r.s("verify_code").equals(verifyCodes.get(phone)) || !verifyTimes.containsKey(phone)) throw new Fail(E_VERIFY);
            return ok("r", 0);
        });
        on("POST /api/user/register/", r -> {
            String phone = r.s("telephone");
            if (byPhone(phone) != null) throw new Fail(E_PHONE_USED);
            useCode(phone, r.s("verify_code"));
            JsonObject u = add("users", obj("telephone", phone, "name", "用户" + phone.substring(7), "gender", "m", "birth", "1985-01-01",
                    "intro", "", "tennis_level", 1.0, "tennis_age", "1", "account_balance", 0.0, "city_id", 1, "avatar_url", "", "_password", r.s("password")));
            return login(u);
        });
        on("POST /api/user/login/", r -> {
            JsonObject u = byPhone(r.s("telephone"));
            if (u == null) throw new Fail(E_NO_USER);
            if (!r.s("password").equals(str(u, "_password"))) throw new Fail(E_PSW);
            return login(u);
        });
        on("POST /api/user/reset-password/", r -> {
            JsonObject u = byPhone(r.s("telephone"));
            if (u == null) throw new Fail(E_NO_USER);
            useCode(str(u, "telephone"), r.s("verify_code"));
            u.addProperty("_password", r.s("password"));
            tokens.values().removeIf(v -> v.equals(String.valueOf(id(u))));
            return login(u);
        });
        on("POST /api/user/wxlogin/", r -> {
            String openid = r.s("wx_user_id");
            JsonObject wx = wxUser(openid);
            if (wx == null) throw new Fail(E_NO_AUTHORITY);
            for (JsonObject u : t("users")) if (openid.equals(str(u, "_wx_openid"))) return login(u);
            return login(add("users", obj("telephone", "", "name", "微信网友", "gender", r.s("wx_gender", "1").matches("1|m") ? "m" : "f",
                    "birth", "1985-01-01", "intro", "", "tennis_level", 1.0, "tennis_age", "1", "account_balance", 0.0, "city_id", 1,
                    "avatar_url", "", "_wx_openid", openid)));
        });
        on("POST /api/user/add-telephone/", r -> {
            JsonObject u = r.me();
            String phone = r.s("telephone");
            JsonObject other = byPhone(phone);
            if (other != null && other != u) throw new Fail(E_PHONE_USED);
            useCode(phone, r.s("verify_code"));
            u.addProperty("telephone", phone);
            u.addProperty("_password", r.s("password"));
            return ok("user", userView(u));
        });
        on("GET /api/user/*/", r -> ok("user", userView(find("users", r.ids.get(0), E_NO_USER))));
        on("PUT /api/user/*/", r -> {
            JsonObject u = r.me();
            if (id(u) != r.ids.get(0)) throw new Fail(E_NO_AUTHORITY);
            for (String k : new String[]{"name", "birth", "gender", "intro", "tennis_age", "badminton_age", "football_age"})
                if (r.s(k, null) != null) u.addProperty(k, r.s(k));
            if (r.s("tennis_level", null) != null) u.addProperty("tennis_level", r.d("tennis_level", 1));
            if (r.s("football_position", null) != null) u.addProperty("football_position", r.l("football_position"));
            if (r.s("avatar", "").startsWith("/files/")) u.addProperty("avatar_url", url(r, r.s("avatar")));
            return ok("user", userView(u));
        });
        on("POST /api/user/city/", r -> {
            find("cities", r.l("city_id"), E_PARAMS);
            r.me().addProperty("city_id", r.l("city_id"));
            return ok("user", userView(r.me()));
        });
        on("POST /api/real/name/authentication/", r -> {
            if (!r.s("identity_number").matches("\\d{17}[\\dXx]") || r.s("real_name").trim().isEmpty()) throw new Fail(E_PARAMS);
            r.me().addProperty("real_name", r.s("real_name"));
            r.me().addProperty("identity_number", r.s("identity_number"));
            return ok("user", userView(r.me()));
        });
        on("DELETE /api/real/name/authentication/", r -> {
            r.me().remove("real_name");
            r.me().remove("identity_number");
            return ok("user", userView(r.me()));
        });
        on("GET /api/user/notify/count/", r -> ok("notify_count", where("notifies", n -> lng(n, "_user") == r.meId() && lng(n, "status") == 0).size()));
        on("GET /api/user/notify/", r -> {
            List<JsonObject> l = where("notifies", n -> lng(n, "_user") == r.meId());
            l.sort(Comparator.comparingLong(StubServer::id).reversed());
            return ok("notifies", all(r.page(l), n -> notifyView(n, r)));
        });
        on("POST /api/notify/read/", r -> {
            mine("notifies", r.l("notify_id"), r.me(), "_user").addProperty("status", 1);
            return ok();
        });
        on("GET /api/user/update/", r -> ok("last_version", lastVersion, "version_code", r.l("version_code", 0),
                "file_path", url(r, "/download/tennis-" + lastVersion + ".apk"), "has_update", r.l("version_code", 0) < lastVersion));
        on("POST /api/device/register/", r -> { r.me().addProperty("_device", r.s("cid")); return ok(); });
        on("POST /api/device/unregister/", r -> { r.me().remove("_device"); return ok(); });

        // venues
        Handler nearby = r -> {
            List<Long> fav = r.user == null ? new ArrayList<>() : ids(r.user, "_favorites");
            JsonObject a = ok("venues", all(r.page(venues(r, v -> !fav.contains(id(v)))), v -> venueView(v, r)));
            if (r.l("start", 0) == 0) a.add("favorite_venues", all(venues(r, v -> fav.contains(id(v))), v -> venueView(v, r)));
            return a;
        };
        on("GET /api/venue/", nearby);
        on("GET /api/venue/search/", r -> {
            String q = r.s("q", "").trim();
            String at = r.s("start_time", "");
            int hour = at.matches(".*\\d{2}:\\d{2}.*") ? Integer.parseInt(at.replaceAll(".*?(\\d{2}):\\d{2}.*", "$1")) : -1;
            return ok("venues", all(r.page(venues(r, v -> str(v, "name").contains(q) && (hour < 0
                    || Integer.parseInt(str(v, "open_time").substring(0, 2)) <= hour && hour < Integer.parseInt(str(v, "close_time").substring(0, 2))))),
                    v -> venueView(v, r)));
        });
        on("GET /api/venue/*/photos/", r -> {
            List<String> l = new ArrayList<>();
            find("venues", r.ids.get(0), E_PARAMS).getAsJsonArray("_photos").forEach(e -> l.add(url(r, e.getAsString())));
            return ok("photos", r.page(l));
        });
        on("GET /api/venue/schedule/", r -> ok("schedule", schedule(find("venues", r.l("venue_id"), E_PARAMS), r.s("date").substring(0, 10), r)));
        on("GET /api/venue/city/", r -> ok("cities", all(t("cities"), c -> { JsonObject o = pub(c); o.addProperty("city", str(c, "name")); return o; })));
        on("GET /api/area/", r -> ok("areas", all(where("areas", a -> lng(a, "city_id") == r.l("city_id")),
                a -> { JsonObject o = pub(a); o.addProperty("venue_count", where("venues", v -> lng(v, "area_id") == id(a)).size()); return o; })));
        on("GET /api/area/venue/", r -> ok("venues", all(r.page(venues(r, v -> true)), v -> venueView(v, r))));
        on("POST /api/venue/favorite/", r -> {
            find("venues", r.l("venue_id"), E_PARAMS);
            List<Long> fav = ids(r.me(), "_favorites");
            if (!fav.contains(r.l("venue_id"))) fav.add(r.l("venue_id"));
            setIds(r.me(), "_favorites", fav);
            return ok();
        });
        on("DELETE /api/venue/favorite/", r -> {
            List<Long> fav = ids(r.me(), "_favorites");
            fav.remove(r.l("venue_id"));
            setIds(r.me(), "_favorites", fav);
            return ok();
        });
        on("GET /api/venue/votes/", r -> {
            JsonObject v = find("venues", r.l("venue_id"), E_PARAMS);
            return ok("votes", ids(v, "_votes").size(), "vote_time", r.user == null ? "" : str(r.user, "_vote_" + id(v)));
        });
        on("POST /api/venue/votes/", r -> {
            JsonObject v = find("venues", r.l("venue_id"), E_PARAMS);
            List<Long> votes = ids(v, "_votes");
            votes.add(r.meId());
            setIds(v, "_votes", votes);
            r.me().addProperty("_vote_" + id(v), now());
            return ok("votes", votes.size());
        });

        // products and sport tickets
        on("GET /api/venue/*/products/", r -> ok("products", all(products(r.ids.get(0)), p -> {
            JsonObject o = pub(p); o.addProperty("venues_count", ids(p, "_venues").size()); return o; })));
        on("GET /api/product/*/venues/", r -> ok("venues", all(where("venues",
                v -> ids(find("products", r.ids.get(0), E_PARAMS), "_venues").contains(id(v))), v -> venueView(v, r))));
        on("POST /api/order/product/", r -> {
            JsonObject p = find("products", r.l("product_id"), E_PARAMS);
            JsonObject o = newOrder(r.me(), "product", dbl(p, "price"), null, trades(r));
            o.addProperty("product_id", id(p));
            return settle(o, trades(r), r);
        });
        on("GET /api/user/*/products/", r -> {
            if (r.meId() != r.ids.get(0)) throw new Fail(E_NO_AUTHORITY);
            return ok("user_products", all(r.page(where("user_products", x -> lng(x, "user_id") == r.meId())), x -> {
                JsonObject o = pub(x); o.add("product", pub(find("products", lng(x, "_product"), E_PARAMS))); return o; }));
        });

        // orders and pay
        on("POST /api/order/book/", r -> {
            JsonObject u = r.me();
            JsonObject court = find("courts", r.l("court_id"), E_VENUE_UNAVAILABLE);
            JsonObject venue = find("venues", lng(court, "venue_id"), E_VENUE_UNAVAILABLE);
            Date from = parse(r.s("start_time")), to = parse(r.s("end_time"));
            Calendar c = Calendar.getInstance();
            c.setTime(from);
            long hours = (to.getTime() - from.getTime()) / 3600000L;
            int open = Integer.parseInt(str(venue, "open_time").substring(0, 2)), close = Integer.parseInt(str(venue, "close_time").substring(0, 2));
            if (hours <= 0 || from.before(new Date()) || c.get(Calendar.HOUR_OF_DAY) < open || c.get(Calendar.HOUR_OF_DAY) + hours > close
                    || !taking(id(court), from, to).isEmpty()) throw new Fail(E_VENUE_UNAVAILABLE);
            double price = hours * dbl(court, "_price");
            JsonObject g = add("games", obj("type", 0, "sports_type", lng(venue, "sports_type"), "start_time", fmt(from), "end_time", fmt(to),
                    "price", price, "address", str(venue, "address"), "top", 0, "_creator", id(u), "_venue", id(venue), "_court", id(court)));
            JsonObject o = newOrder(u, "book", price, g, trades(r));
            try {
                return settle(o, trades(r), r);
            } catch (Fail f) {
                t("games").remove(g);
                throw f;
            }
        });
        on("GET /api/order/book/*", r -> ok("order", orderView(mine("orders", r.ids.get(0), r.me(), "creator_id"), r)));
        on("GET /api/order/user/pending/", r -> ok("orders", all(r.page(where("orders",
                o -> lng(o, "creator_id") == r.meId() && live(o) && !str(o, "pay_type").equals("charge")
                && (!o.has("_game") || parse(str(find("games", lng(o, "_game"), E_NO_GAME), "end_time")).after(new Date())))), o -> orderView(o, r))));
        on("GET /api/my_order/", r -> {
            List<JsonObject> l = where("orders", o -> lng(o, "creator_id") == r.meId() && o.has("_game"));
            l.sort(Comparator.comparingLong(StubServer::id).reversed());
            return ok("orders", all(r.page(l), o -> orderView(o, r)));
        });
        // The app names the game here (its callers pass the booked or joined game's id): the caller's last order on it.
        on("POST /api/order/refund/", r -> refund(where("orders", o -> lng(o, "_game") == r.l("game_id") && lng(o, "creator_id") == r.meId())
                .stream().reduce((a, b) -> b).orElseThrow(() -> new Fail(E_NO_ORDER)), r));
        on("POST /api/order/*/refund/", r -> refund(find("orders", r.ids.get(0), E_NO_ORDER), r));
        on("POST /api/order/payment/account/", r -> {
            payWithAccount(find("orders", r.l("order_id"), E_NO_ORDER), trades(r), r.me());
            return ok("result", "success", "account_balance", dbl(r.me(), "account_balance"));
        });
        on("POST /api/order/verify/", r -> {
            JsonObject o = find("orders", r.l("order_id"), E_NO_ORDER);
            JsonArray trades = trades(r);
            if (!wechat(trades)) payWithAccount(o, trades, r.me());
            else if (!live(o) || !"pending".equals(str(o, "status"))) throw new Fail(E_ORDER_STATE);
            return withWx(ok("order", orderView(o, r)), o, trades);
        });
        on("POST /api/order/charge/", r -> {
            double amount = r.d("amount", 0);
            if (amount <= 0) throw new Fail(E_PARAMS);
            JsonArray trades = new JsonArray();
            trades.add(obj("amount", amount, "pay_method", r.l("pay_method", PAY_WECHAT), "gate_way", 2, "voucher_id", 0, "trade_id", 0));
            JsonObject o = newOrder(r.me(), "charge", amount, null, trades);
            return withWx(ok("order", orderView(o, r)), o, trades);
        });

        // vouchers
        on("GET /api/voucher/", r -> ok("vouchers", all(r.page(where("vouchers", v -> lng(v, "user_id") == r.meId())), v -> {
            JsonObject o = pub(v); o.addProperty("is_expired", parse(str(v, "expire_time")).before(new Date())); return o; })));
        on("GET /api/available_voucher/", r -> ok("vouchers", all(r.page(where("vouchers", v -> lng(v, "user_id") == r.meId() && usable(v))), StubServer::pub)));
        on("POST /api/exchange_voucher/", r -> {
            String code = r.s("code_num").trim();
            JsonObject c = where("voucher_codes", x -> str(x, "number").equalsIgnoreCase(code)).stream().findFirst().orElseThrow(() -> new Fail(E_VOUCHER));
            List<Long> takers = ids(c, "_users");
            if (takers.contains(r.meId())) throw new Fail(E_VOUCHER);
            takers.add(r.meId());
            setIds(c, "_users", takers);
            JsonObject v = add("vouchers", obj("sys_id", 1, "user_id", r.meId(), "number", str(c, "number"), "channel_type", 1, "state", 0,
                    "amount", dbl(c, "amount"), "use_time", "", "expire_time", str(c, "expire_time"), "trade_id", "", "is_expired", false,
                    "extra_info", obj("title", str(c, "title"), "description", str(c, "description"))));
            notify(r.meId(), 10, "获得代金券" + (int) dbl(c, "amount") + "元", "voucher", v);
            return ok("voucher", pub(v));
        });

        // date plays, activities, matches
        on("POST /api/game/require/", r -> {
            JsonObject u = r.me();
            long gid = r.l("game_id", 0), circle = r.l("circle_id", 0);
            JsonObject g;
            if (gid > 0) {
                g = mine("games", gid, u, "_creator");
                if (g.has("yue")) throw new Fail(E_JOINED);
            } else {
                if (circle > 0 && !ids(find("circles", circle, E_PARAMS), "_members").contains(id(u))) throw new Fail(E_NO_AUTHORITY);
                g = add("games", obj("type", circle > 0 ? 1 : 0, "sports_type", r.l("sports_type", 1), "start_time", now(), "end_time", now(),
                        "price", 0.0, "address", "", "top", 0, "_creator", id(u)));
            }
            if (circle > 0) g.addProperty("_circle", circle);
            for (String k : new String[]{"start_time", "end_time", "address"}) if (r.s(k, null) != null) g.addProperty(k, r.s(k));
            int max = (int) r.l("max_users", 0);
            if (max < 0) throw new Fail(E_PARAMS); // 0: no limit
            double per = r.d("price", gid > 0 ? dbl(g, "price") / max : 0);
            g.add("yue", obj("id", ++nextId, "max_user_count", max, "tennis_level", r.d("tennis_level", 0), "is_owner_play", r.l("is_owner_play", 0),
                    "per_price", per, "desc", r.s("desc", ""), "gender", r.s("gender", ""), "status", 1, "deadline", r.s("deadline", ""),
                    "rule", r.l("rule", 0), "need_real_name", r.l("need_real_name", 0), "pay_type", r.l("pay_type", r.l("payment_type", 1)),
                    "create_time", now()));
            setIds(g, "_participants", new ArrayList<>(List.of(id(u))));
            return ok("game", gameView(g, r));
        });
        on("GET /api/game/search/", r -> {
            long city = r.l("city_id", 0);
            double level = r.d("tennis_level", 0);
            List<JsonObject> l = where("games", g -> g.has("yue") && lng(g.getAsJsonObject("yue"), "status") == 1 && !parse(str(g, "start_time")).before(new Date())
                    && (city <= 0 || !g.has("_venue") || lng(find("venues", lng(g, "_venue"), E_PARAMS), "city_id") == city)
                    && (level <= 0 || dbl(g.getAsJsonObject("yue"), "tennis_level") <= level));
            l.sort(Comparator.comparing(g -> str(g, "start_time")));
            return ok("games", all(r.page(l), g -> gameView(g, r)));
        });
        on("GET /api/game/fetch/", r -> ok("game", gameView(find("games", r.l("game_id"), E_NO_GAME), r)));
        on("GET /api/game/user/*/book/", r -> ok("games", all(r.page(where("games", g -> lng(g, "_creator") == r.ids.get(0))), g -> gameView(g, r))));
        on("GET /api/game/user/*/participate/", r -> ok("games", all(r.page(where("games",
                g -> lng(g, "_creator") != r.ids.get(0) && ids(g, "_participants").contains(r.ids.get(0)))), g -> gameView(g, r))));
        on("GET /api/my/appoint/games/", r -> ok("my_appoint_games", all(r.page(where("games",
                g -> g.has("yue") && ids(g, "_participants").contains(r.meId()))), g -> gameView(g, r))));
        on("GET /api/game/notify/", r -> ok("games", obj(
                "book", all(where("games", g -> lng(g, "_creator") == r.meId() && parse(str(g, "start_time")).after(new Date())), g -> gameView(g, r)),
                "participate", all(where("games", g -> lng(g, "_creator") != r.meId() && ids(g, "_participants").contains(r.meId())
                        && parse(str(g, "start_time")).after(new Date())), g -> gameView(g, r)))));
        on("POST /api/order/participate/", r -> {
            JsonObject u = r.me();
            JsonObject g = find("games", r.l("game_id"), E_NO_GAME);
            if (!g.has("yue") || lng(g.getAsJsonObject("yue"), "status") != 1) throw new Fail(E_NO_GAME);
            if (parse(str(g, "start_time")).before(new Date())) throw new Fail(E_GAME_OVER);
            checkJoin(g, id(u));
            if (lng(g.getAsJsonObject("yue"), "need_real_name") == 1 && str(u, "real_name").isEmpty()) throw new Fail(E_NOT_QUALIFIED);
            // An entry of an offline-paid activity (pay type 2) is paid at the activity itself, not here.
            double price = lng(g.getAsJsonObject("yue"), "pay_type") == 2 ? 0 : dbl(g.getAsJsonObject("yue"), "per_price");
            JsonObject o = newOrder(u, "participate", price, g, new JsonArray());
            if (!r.s("team_name", "").isEmpty()) o.addProperty("team_name", r.s("team_name"));
            JsonArray trades = new JsonArray();
            if (price > 0) trades.add(obj("amount", price, "pay_method", r.l("pay_method", PAY_ACCOUNT)));
            // With a price sent (a club activity or match) the entry is paid at once; a date play is paid next.
            JsonObject a = r.p.containsKey("price") ? settle(o, trades, r) : withWx(ok("order", orderView(o, r)), o, trades);
            a.add("game", gameView(g, r));
            return a;
        });
        on("POST /api/require/cancel/", r -> {
            JsonObject g = mine("games", r.l("game_id"), r.me(), "_creator");
            g.getAsJsonObject("yue").addProperty("status", 0);
            for (JsonObject o : where("orders", o -> lng(o, "_game") == id(g) && str(o, "pay_type").equals("participate") && "passed".equals(str(o, "status")))) {
                JsonObject payer = find("users", lng(o, "creator_id"), E_NO_USER);
                payer.addProperty("account_balance", dbl(payer, "account_balance") + dbl(o, "_balance_paid"));
                o.addProperty("status", "refunded");
            }
            for (long uid : ids(g, "_participants")) if (uid != r.meId()) notify(uid, 7, "参加的活动被取消了", "game", g);
            return ok("game", gameView(g, r));
        });
        on("POST /api/participate/cancel/", r -> {
            JsonObject g = find("games", r.l("game_id"), E_NO_GAME);
            for (JsonObject o : where("orders", o -> lng(o, "_game") == id(g) && lng(o, "creator_id") == r.meId()
                    && str(o, "pay_type").equals("participate") && live(o))) refund(o, r);
            List<Long> ps = ids(g, "_participants");
            ps.remove(r.meId());
            setIds(g, "_participants", ps);
            return ok("game", gameView(g, r));
        });
        on("POST /api/participate/kick/", r -> {
            JsonObject g = mine("games", r.l("game_id"), r.me(), "_creator");
            long kick = r.l("kick_user_id");
            List<Long> ps = ids(g, "_participants");
            if (!ps.remove(kick)) throw new Fail(E_NO_USER);
            setIds(g, "_participants", ps);
            notify(kick, 8, "被主办方取消了报名", "game", g);
            return ok("game", gameView(g, r));
        });
        on("GET /api/game/require/*/comments/", r -> comments(r, c -> lng(c, "require_id") == r.ids.get(0)));
        on("POST /api/game/require/*/comments/", r -> {
            JsonObject g = where("games", x -> x.has("yue") && lng(x.getAsJsonObject("yue"), "id") == r.ids.get(0)).stream()
                    .findFirst().orElseThrow(() -> new Fail(E_NO_GAME));
            JsonObject c = comment(r, "require_id", r.ids.get(0));
            if (lng(g, "_creator") != r.meId()) notify(lng(g, "_creator"), 5, "有新的评论", "game", g);
            return ok("new_comment", c);
        });

        // circles, blogs, clubs
        on("GET /api/circle/search/", r -> {
            long city = r.l("city_id", 0);
            List<JsonObject> l = where("circles", c -> city <= 0 || lng(c, "city_id") == city);
            return ok("top_circles", all(where("circles", c -> lng(c, "top") == 1), c -> circleView(c, r)),
                    "circles", all(r.page(l), c -> circleView(c, r)),
                    "my_circles", all(where("circles", c -> r.user != null && ids(c, "_members").contains(r.meId())), c -> circleView(c, r)));
        });
        on("GET /api/circle/", r -> ok("circle", circleView(circle(r.l("circle_id")), r)));
        on("GET /api/circle/contents/", r -> {
            long cid = r.l("circle_id");
            List<JsonObject> l = new ArrayList<>();
            where("blogs", b -> lng(b, "_circle") == cid).forEach(b -> l.add(obj("blog", blogView(b, r), "_top", lng(b, "top"), "_t", str(b, "create_time"))));
            where("games", g -> lng(g, "_circle") == cid).forEach(g -> l.add(obj("game", gameView(g, r), "_top", lng(g, "top"), "_t", str(g, "create_time"))));
            l.sort(Comparator.comparing((JsonObject x) -> lng(x, "_top")).thenComparing(x -> str(x, "_t")).reversed());
            return ok("contents", all(r.page(l), StubServer::pub));
        });
        on("GET /api/user/activities/", r -> {
            long uid = r.l("user_id");
            List<JsonObject> l = new ArrayList<>();
            where("blogs", b -> lng(b, "_creator") == uid).forEach(b -> l.add(obj("blog", blogView(b, r))));
            where("games", g -> g.has("yue") && ids(g, "_participants").contains(uid)).forEach(g -> l.add(obj("game", gameView(g, r))));
            return ok("contents", all(r.page(l), x -> x));
        });
        on("POST /api/blog/", r -> {
            JsonObject c = find("circles", r.l("circle_id"), E_PARAMS);
            if (!ids(c, "_members").contains(r.meId())) throw new Fail(E_NO_AUTHORITY);
            String image = r.s("image", "");
            if (r.s("content", "").trim().isEmpty() && image.isEmpty()) throw new Fail(E_PARAMS);
            JsonObject img = image.isEmpty() ? null : picture(r, image);
            JsonObject b = add("blogs", obj("content", r.s("content", ""), "image", img, "kind", r.l("kind", 1), "top", 0,
                    "_creator", r.meId(), "_circle", id(c)));
            return ok("blog", blogView(b, r));
        });
        on("DELETE /api/blog/", r -> {
            JsonObject b = find("blogs", r.l("blog_id"), E_PARAMS);
            if (lng(b, "_creator") != r.meId() && lng(find("circles", lng(b, "_circle"), E_PARAMS), "_owner") != r.meId()) throw new Fail(E_NO_AUTHORITY);
            t("blogs").remove(b);
            return ok();
        });
        on("GET /api/game/blog/*/comments/", r -> comments(r, c -> lng(c, "_blog") == r.ids.get(0)));
        on("POST /api/game/blog/*/comments/", r -> {
            JsonObject b = find("blogs", r.ids.get(0), E_PARAMS);
            JsonObject c = comment(r, "_blog", id(b));
            if (lng(b, "_creator") != r.meId()) notify(lng(b, "_creator"), 12, "博文有新的评论", "blog", b);
            return ok("new_comment", c);
        });
        Handler stick = r -> {
            JsonObject c = mine("circles", r.l("circle_id"), r.me(), "_owner");
            // type 2 is a blog (by id), 1 a date play (by its yue id)
            long cid = r.l("content_id");
            JsonObject x = r.l("type") == 2 ? find("blogs", cid, E_PARAMS) : where("games", g -> g.has("yue")
                    && lng(g.getAsJsonObject("yue"), "id") == cid).stream().findFirst().orElseThrow(() -> new Fail(E_PARAMS));
            if (lng(x, "_circle") != id(c)) throw new Fail(E_PARAMS);
            x.addProperty("top", r.method.equals("POST") ? 1 : 0);
            return ok();
        };
        on("POST /api/circle/top_content/", stick);
        on("DELETE /api/circle/top_content/", stick);
        on("POST /api/circle/join/", r -> {
            JsonObject c = circle(r.l("circle_id"));
            if (lng(c, "join_permission") == 1) throw new Fail(E_NO_AUTHORITY);
            members(c, r.meId(), true);
            return ok("circle", circleView(c, r));
        });
        on("DELETE /api/circle/join/", r -> {
            JsonObject c = circle(r.l("circle_id"));
            if (lng(c, "_owner") == r.meId()) throw new Fail(E_NO_AUTHORITY);
            members(c, r.meId(), false);
            return ok("circle", circleView(c, r));
        });
        on("GET /api/my/circles/", r -> ok("my_circles", all(where("circles", c -> ids(c, "_members").contains(r.meId())), c -> circleView(c, r))));
        on("GET /api/my/clubs/", r -> ok("my_clubs", all(r.page(where("circles", c -> lng(c, "kind") == 1 && ids(c, "_members").contains(r.meId()))), c -> circleView(c, r))));
        on("GET /api/my/match/circles/", r -> ok("my_match_circles", all(r.page(where("circles", c -> lng(c, "kind") == 2 && ids(c, "_members").contains(r.meId()))), c -> hot(c, r))));
        on("GET /api/circle/members/", r -> {
            JsonObject c = find("circles", r.l("circle_id"), E_PARAMS);
            List<JsonObject> ms = new ArrayList<>();
            for (long uid : ids(c, "_members")) if (uid != lng(c, "_owner")) ms.add(userView(uid));
            return ok("owner", userView(lng(c, "_owner")), "admins", new JsonArray(), "members", all(r.page(ms), x -> x),
                    "applicants", all(where("applies", a -> lng(a, "circle_id") == id(c)), a -> {
                        JsonObject u = userView(lng(a, "user_id")); u.addProperty("intro", str(a, "desc")); return u; }));
        });
        on("GET /api/match/circles/", r -> ok("match_circles", all(r.page(where("circles", c -> lng(c, "kind") == 2
                && (r.l("city_id", 0) <= 0 || lng(c, "city_id") == r.l("city_id", 0)))), c -> circleView(c, r))));
        on("GET /api/circle/games/", r -> ok("games", all(r.page(where("games", g -> lng(g, "_circle") == r.l("circle_id"))), g -> gameView(g, r))));
        on("GET /api/match/blogs/", r -> ok("match_blogs", all(r.page(where("blogs", b -> lng(b, "_circle") == r.l("match_circle_id"))), b -> blogView(b, r))));
        on("POST /api/blog/like/", r -> like(r, true));
        on("DELETE /api/blog/like/", r -> like(r, false));
        on("GET /api/blog/lovers/", r -> {
            JsonObject b = find("blogs", r.l("blog_id"), E_PARAMS);
            return ok("blog_lovers", all(r.page(where("users", u -> ids(b, "_likes").contains(id(u)))), u -> {
                JsonObject v = userView(u); v.addProperty("like_time", str(b, "_like_" + id(u))); return v; }));
        });
        on("POST /api/circle/hot/", r -> {
            JsonObject c = find("circles", r.l("circle_id"), E_PARAMS);
            c.addProperty("hot", lng(c, "hot") + 1);
            return ok("hot", lng(c, "hot"));
        });
        on("POST /api/circle/apply_join/", r -> {
            JsonObject c = find("circles", r.l("circle_id"), E_PARAMS);
            if (ids(c, "_members").contains(r.meId())) throw new Fail(E_JOINED);
            if (where("applies", a -> lng(a, "circle_id") == id(c) && lng(a, "user_id") == r.meId()).isEmpty())
                add("applies", obj("circle_id", id(c), "user_id", r.meId(), "desc", r.s("desc", "")));
            notify(lng(c, "_owner"), 18, "有人申请加入俱乐部", "circle", c);
            return ok();
        });
        on("POST /api/circle/confirm_join/", r -> apply(r, true));
        on("POST /api/circle/reject_join/", r -> apply(r, false));
        on("POST /api/circle/kick_member/", r -> {
            JsonObject c = mine("circles", r.l("circle_id"), r.me(), "_owner");
            if (r.l("member_id") == r.meId()) throw new Fail(E_NO_AUTHORITY);
            members(c, r.l("member_id"), false);
            return ok();
        });
        on("POST /api/circle/permission/", r -> {
            JsonObject c = mine("circles", r.l("circle_id"), r.me(), "_owner");
            c.addProperty("join_permission", r.l("join_permission"));
            c.addProperty("browse_permission", r.l("browse_permission"));
            return ok("circle", circleView(c, r));
        });
        on("POST /api/circle/notify_setting/", r -> {
            JsonObject c = find("circles", r.l("circle_id"), E_PARAMS);
            List<Long> mute = ids(c, "_mute");
            mute.remove(r.meId());
            if (r.l("is_on") == 0) mute.add(r.meId());
            setIds(c, "_mute", mute);
            return ok("circle", circleView(c, r));
        });
        on("POST /api/circle/apply_club/", r -> {
            String name = r.s("name", "").trim();
            if (name.isEmpty()) throw new Fail(E_PARAMS);
            find("cities", r.l("city_id"), E_PARAMS);
            String image = r.s("image", "");
            JsonObject c = add("circles", obj("kind", 1, "type", 1, "city_id", r.l("city_id"), "name", name, "sport_type", r.l("sport_type", 1),
                    "title", "", "_owner", r.meId(), "_members", el(List.of(r.meId())), "join_permission", 1, "browse_permission", 0,
                    "can_post_game", true, "can_post_blog", true, "image", image.isEmpty() ? "" : url(r, image)));
            notify(r.meId(), 16, "俱乐部创建成功", "circle", c);
            return ok("club_circle", circleView(c, r));
        });
        on("GET /api/circle/club/", r -> ok("club_circles", all(r.page(where("circles", c -> lng(c, "kind") == 1
                && (r.l("city_id", 0) <= 0 || lng(c, "city_id") == r.l("city_id", 0)))), c -> circleView(c, r))));
        on("GET /api/details/", r -> {
            long kind = r.l("kind", 3);
            if (kind == 1 || kind == 2) {
                // A club as a circle; a match with its games as the sessions one enters.
                JsonObject c = find("circles", r.l("id"), E_PARAMS);
                JsonObject a = kind == 1 ? circleView(c, r) : hot(c, r);
                if (kind == 2) {
                    List<JsonObject> gs = where("games", g -> lng(g, "_circle") == id(c) && g.has("yue"));
                    a.add("desc", obj("text", str(c, "title")));
                    a.add("games", all(gs, StubServer::session));
                    a.add("participates", all(where("users", u -> gs.stream().anyMatch(g -> ids(g, "_participants").contains(id(u)))), this::userView));
                    if (!gs.isEmpty()) { a.addProperty("require_id", lng(gs.get(0).getAsJsonObject("yue"), "id")); a.addProperty("address", str(gs.get(0), "address")); }
                }
                a.addProperty("code", 200);
                return a;
            }
            JsonObject g = find("games", r.l("id"), E_NO_GAME);
            JsonObject v = gameView(g, r);
            JsonObject a = hotOfGame(g, r);
            a.addProperty("code", 200);
            a.add("participates", v.has("yue") ? v.getAsJsonObject("yue").get("participates") : new JsonArray());
            return a;
        });

        // home circles
        on("GET /api/home/", r -> {
            long city = r.l("city_id", 0);
            List<JsonObject> clubs = where("circles", c -> lng(c, "kind") == 1 && (city <= 0 || lng(c, "city_id") == city));
            List<JsonObject> hots = where("circles", c -> lng(c, "kind") == 2 && (city <= 0 || lng(c, "city_id") == city));
            hots.sort(Comparator.comparingLong((JsonObject c) -> lng(c, "hot")).reversed());
            String today = now().substring(0, 10);
            // The clubs' open activities (kind 3, games) follow the matches.
            JsonArray hotList = all(hots, c -> hot(c, r));
            where("games", g -> g.has("yue") && lng(g.getAsJsonObject("yue"), "status") == 1 && clubs.stream().anyMatch(c -> id(c) == lng(g, "_circle")))
                    .forEach(g -> { JsonObject h = hotOfGame(g, r); h.addProperty("desc", str(g.getAsJsonObject("yue"), "desc")); hotList.add(h); });
            JsonArray sliders = new JsonArray();
            for (JsonObject s : t("sliders")) {
                JsonObject h = s.has("_circle") ? hot(find("circles", lng(s, "_circle"), E_PARAMS), r)
                        : s.has("_game") ? hotOfGame(find("games", lng(s, "_game"), E_PARAMS), r) : pub(s);
                h.addProperty("kind", lng(s, "kind"));
                h.addProperty("desc", str(h, "sub_title")); // a home item's desc is plain text
                sliders.add(h);
            }
            return ok("sliders", sliders, "hots", hotList, "clubs", all(clubs, c -> hot(c, r)),
                    "slider_cache", today.equals(r.s("slider_cache_date", "")) ? 1 : 0, "slider_cache_date", today,
                    "hot_cache", today.equals(r.s("hots_cache_date", "")) ? 1 : 0, "hot_cache_date", today, "club_cache", 0, "club_cache_date", today);
        });
        on("GET /api/topic/*/", r -> ok("topics", all(where("circles", c -> lng(c, "kind") == r.ids.get(0)
                && (r.l("city_id", 0) <= 0 || lng(c, "city_id") == r.l("city_id", 0))), c -> hot(c, r))));
        on("GET /api/appoint/list/", r -> ok("appoints", all(r.page(where("games", g -> g.has("yue") && lng(g.getAsJsonObject("yue"), "status") == 1
                && (r.l("city_id", 0) <= 0 || !g.has("_venue") || lng(find("venues", lng(g, "_venue"), E_PARAMS), "city_id") == r.l("city_id", 0)))),
                g -> hotOfGame(g, r))));
        on("GET /api/match/list/", r -> ok("match_circles", all(r.page(where("circles", c -> lng(c, "kind") == 2
                && (r.l("city_id", 0) <= 0 || lng(c, "city_id") == r.l("city_id", 0)))), c -> hot(c, r))));
    }

    /** A circle as a home-page item (HotsData). */
    private JsonObject hot(JsonObject c, Req r) {
        JsonObject v = circleView(c, r);
        return obj("id", id(c), "kind", lng(c, "kind"), "url", url(r, "/circle/" + id(c)), "image", str(c, "image"), "sports_type", lng(c, "sport_type"),
                "name", str(c, "name"), "sub_title", str(c, "title"), "start_time", str(c, "start_time"), "end_time", str(c, "end_time"),
                "address", "", "member_count", v.get("member_count"), "hot", lng(c, "hot"), "situation", lng(c, "situation"),
                "max_users_count", 0, "creator", userView(lng(c, "_owner")), "games", new JsonArray(), "desc", str(c, "title"));
    }

    /** A date play as a home-page appointment (AppointBall). */
    private JsonObject hotOfGame(JsonObject g, Req r) {
        JsonObject y = g.getAsJsonObject("yue");
        return obj("id", id(g), "require_id", lng(y, "id"), "kind", 3, "name", g.has("_venue") ? str(find("venues", lng(g, "_venue"), E_PARAMS), "name") : str(g, "address"),
                "creator", userView(lng(g, "_creator")), "start_time", str(g, "start_time"), "end_time", str(g, "end_time"), "address", str(g, "address"),
                "member_count", ids(g, "_participants").size(), "max_users_count", lng(y, "max_user_count"), "sports_type", lng(g, "sports_type"),
                "sub_title", str(y, "desc"), "create_time", str(g, "create_time"), "situation", lng(y, "status"), "hot", 0,
                "desc", obj("text", str(y, "desc")), "url", url(r, "/game/" + id(g)), "games", el(List.of(session(g))));
    }

    /** A game's date-play part as one session an activity or match offers (AppointDatePlay). */
    static JsonObject session(JsonObject g) {
        JsonObject y = g.getAsJsonObject("yue");
        return obj("id", lng(y, "id"), "game_id", id(g), "label", str(y, "desc"), "max_user_count", lng(y, "max_user_count"),
                "pay_type", lng(y, "pay_type"), "deadline", str(y, "deadline"), "participate_count", ids(g, "_participants").size(),
                "create_time", str(y, "create_time"), "per_price", dbl(y, "per_price"), "need_real_name", lng(y, "need_real_name"), "rule", lng(y, "rule"));
    }

    /** An uploaded picture as a blog's image: its address and pixel size; what is no picture is refused. */
    private JsonObject picture(Req r, String path) throws IOException {
        java.awt.image.BufferedImage b = files.containsKey(path) ? javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(files.get(path))) : null;
        if (b == null) throw new Fail(E_PARAMS);
        JsonObject size = obj("url", url(r, path), "width", b.getWidth(), "height", b.getHeight());
        return obj("thumb", size, "normal", size.deepCopy());
    }

    private JsonObject comments(Req r, Predicate<JsonObject> f) {
        List<JsonObject> l = where("comments", f);
        return ok("comments", all(r.page(l), StubServer::pub), "comments_count", l.size());
    }

    private JsonObject comment(Req r, String key, long on) {
        String body = r.s("body", "").trim();
        if (body.isEmpty()) throw new Fail(E_PARAMS);
        JsonObject u = r.me();
        long replyTo = r.l("comment_id", -1);
        JsonObject c = add("comments", obj(key, on, "user_id", id(u), "user_name", str(u, "name"), "user_avatar_url", str(u, "avatar_url"),
                "comment_id", replyTo, "body", body, "comment_user_name", ""));
        if (replyTo > 0) {
            JsonObject to = find("comments", replyTo, E_PARAMS);
            c.addProperty("comment_user_name", str(to, "user_name"));
            if (lng(to, "user_id") != id(u)) notify(lng(to, "user_id"), 6, "有新的回复", null, null);
        }
        return pub(c);
    }

    private void members(JsonObject c, long uid, boolean in) {
        List<Long> ms = ids(c, "_members");
        ms.remove(uid);
        if (in) ms.add(uid);
        setIds(c, "_members", ms);
    }

    private JsonObject like(Req r, boolean on) {
        JsonObject b = find("blogs", r.l("blog_id"), E_PARAMS);
        List<Long> likes = ids(b, "_likes");
        likes.remove(r.meId());
        if (on) { likes.add(r.meId()); b.addProperty("_like_" + r.meId(), now()); }
        setIds(b, "_likes", likes);
        if (on && lng(b, "_creator") != r.meId()) notify(lng(b, "_creator"), 14, "有人赞了你的博文", "blog", b);
        return ok("like_count", likes.size());
    }

    private JsonObject apply(Req r, boolean accept) {
        JsonObject c = mine("circles", r.l("circle_id"), r.me(), "_owner");
        long applicant = r.l("applicant_id");
        List<JsonObject> l = where("applies", a -> lng(a, "circle_id") == id(c) && lng(a, "user_id") == applicant);
        if (l.isEmpty()) throw new Fail(E_NO_USER);
        t("applies").removeAll(l);
        if (accept) members(c, applicant, true);
        notify(applicant, accept ? 19 : 20, accept ? "加入俱乐部申请已通过" : "加入俱乐部申请被拒绝", "circle", c);
        return ok();
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && (path.startsWith("/files/") || path.startsWith("/download/"))) {
                byte[] body;
                synchronized (this) { body = path.startsWith("/download/") ? ("stand-in package " + path).getBytes(StandardCharsets.UTF_8) : files.get(path); }
                if (body == null) body = new byte[]{(byte) 0x89, 'P', 'N', 'G'};
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                return;
            }
            if (ex.getRequestMethod().equals("GET") && path.matches("/circle/\\d+/?")) {
                // A circle's web page (a web circle's slider opens it)
                JsonObject c;
                synchronized (this) { c = where("circles", x -> id(x) == Long.parseLong(path.replaceAll("\\D", ""))).stream().findFirst().orElse(null); }
                if (c == null) { ex.sendResponseHeaders(404, -1); return; }
                byte[] page = ("<html><body><h1>" + str(c, "name") + "</h1><p>" + str(c, "title") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, page.length);
                ex.getResponseBody().write(page);
                return;
            }
            JsonObject answer;
            synchronized (this) { answer = answer(ex, path); }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        } catch (Exception e) {
            LOG.log(java.util.logging.Level.WARNING, "request failed", e);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(HttpExchange ex, String path) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.host = ex.getRequestHeaders().getFirst("Host");
        StringBuilder key = new StringBuilder(r.method + " ");
        for (String seg : path.split("/", -1)) {
            if (seg.matches("\\d+")) { r.ids.add(Long.parseLong(seg)); seg = "*"; }
            key.append(seg).append('/');
        }
        key.setLength(key.length() - 1);
        if (!path.endsWith("/") && !routes.containsKey(key.toString())) key.append('/');
        r.path = path;
        form(r.p, ex.getRequestURI().getRawQuery());
        body(r, ex);
        LOG.fine(r.method + " " + path + " " + r.p);
        Handler h = routes.get(key.toString());
        try {
            if (path.startsWith("/api/")) {
                if (!APP_KEY.equals(r.p.get("app_key")) || !APP_SECRET.equals(r.p.get("app_secret"))) throw new Fail(E_APP_KEY);
                String token = r.p.get("access_token");
                if (token != null && !token.isEmpty()) {
                    String uid = tokens.get(token);
                    if (uid == null || (r.p.containsKey("user_id") && !uid.equals(r.p.get("user_id")))) throw new Fail(E_TOKEN);
                    r.user = find("users", Long.parseLong(uid), E_TOKEN);
                }
            }
            if (h == null) throw new Fail(E_PATH);
            return h.handle(r);
        } catch (Fail f) {
            return obj("code", f.code);
        } catch (RuntimeException e) {
            LOG.log(java.util.logging.Level.WARNING, r.method + " " + path + " " + r.p, e);
            return obj("code", E_SERVER);
        }
    }

    private static void form(Map<String, String> p, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void body(Req r, HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        byte[] body = buf.toByteArray();
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                Matcher m = DISPOSITION.matcher(part.substring(0, h));
                if (!m.find()) continue;
                String value = part.substring(h + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (m.group(2) != null) {
                    String name = "/files/" + (++nextId) + "/" + m.group(2).replaceAll("[^A-Za-z0-9._-]", "_");
                    files.put(name, bytes);
                    r.p.put(m.group(1), name);
                } else {
                    r.p.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else if (new String(body, StandardCharsets.UTF_8).trim().startsWith("{")) {
            JsonObject o = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet())
                r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else {
            form(r.p, new String(body, StandardCharsets.UTF_8));
        }
    }
}
