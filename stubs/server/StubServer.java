/*
 * Stand-in for the app's backend server (the HTTP API behind TopArcadeRequest / r9.ServerApi), for tests and
 * local runs. A JDK HttpServer keeps users, tokens, each user's six scenes and play counts, the bound
 * watch, the voice setting, recharge items and orders in memory and answers every call from that state in
 * the UniversalBean envelope {code, msg, data}: code 100 is success, any other code comes with a message.
 * Requests are form posts. Nothing unlocks by itself: a scene unlocks only through an order that a test
 * marks paid (markOrderPaid) or an ad reward that a test grants (grantAdReward).
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StubServer {
    /** Games codes in page order: Basketball, Shoot, BottleDropped, Boxing, Grenade, Bowling. */
    public static final String[] GAMES = {"G001", "G002", "G003", "G004", "G005", "G006"};
    private static final String[] NAMES = {"Basketball", "Shoot", "BottleDropped", "Boxing", "Grenade", "Bowling"};
    /** Plays one granted ad reward gives a locked scene. */
    public static final int PLAYS_PER_AD = 3;

    private static final class User {
        long id;
        String loginType, openid, nickname, token;
        String voicePlay = "1";
        String btChannelUuid;
        Map<String, String> watch;
        String rechargeMode = "0";
        final int[] count = new int[6];
        final int[] adPlays = new int[6];
    }

    private static final class Order {
        String orderId, itemId, payType;
        User user;
        boolean paid;
    }

    private final HttpServer http;
    /** WeChat's open-platform API, served under /sns/ (WeChatOpenApi). */
    public final WeChatOpenApi weChat = new WeChatOpenApi();
    private final Gson gson = new Gson();
    private final Map<String, User> accounts = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> items = new ArrayList<>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private long nextId;
    private int latestVersion;
    private String updateContent;
    private boolean forceUpdate;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        reset();
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** Runs the stand-in alone: {@code java server.StubServer [port]} (default 18080). */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets every user, token and order and restores the two recharge items and "no newer version". */
    public synchronized void reset() {
        accounts.clear();
        tokens.clear();
        orders.clear();
        lastRequests.clear();
        items.clear();
        items.add(item("1", "Permanent unlock", "68.00", "0"));
        items.add(item("2", "Monthly unlock", "12.00", "1"));
        nextId = 10001;
        latestVersion = 0;
        updateContent = null;
    }

    private static Map<String, String> item(String id, String name, String price, String payMode) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("price", price);
        m.put("payMode", payMode);
        return m;
    }

    /** Marks an order paid, as the payment provider's notice would; a paid order unlocks every scene. */
    public synchronized boolean markOrderPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) return false;
        order.paid = true;
        for (Map<String, String> it : items) {
            if (it.get("id").equals(order.itemId)) order.user.rechargeMode = "0".equals(it.get("payMode")) ? "2" : "1";
        }
        return true;
    }

    /** Grants a watched reward ad for one scene of a user (by userCode): PLAYS_PER_AD more plays. */
    public synchronized boolean grantAdReward(String userCode, String gamesCode) {
        User user = byCode(userCode);
        int i = indexOf(gamesCode);
        if (user == null || i < 0) return false;
        user.adPlays[i] += PLAYS_PER_AD;
        return true;
    }

    /** Publishes a newer app version; checks from a lower versionCode are told to update. */
    public synchronized void setLatestVersion(int versionCode, String content, boolean force) {
        latestVersion = versionCode;
        updateContent = content;
        forceUpdate = force;
    }

    /** Logs in as the app's login call would and returns the LoginInfo JSON it answers. */
    public synchronized String loginJson(String loginType, String openid) {
        Map<String, String> p = new HashMap<>();
        p.put("loginType", loginType);
        p.put("userOpenid", openid);
        return gson.toJson(login(p));
    }

    /** The form params of the last request to path (e.g. "/user/bindUnbindDevice"), or null. */
    public synchronized Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    /** The id of the newest order, or null. */
    public synchronized String lastOrderId() {
        String id = null;
        for (String key : orders.keySet()) id = key;
        return id;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        for (String pair : (body + "&" + (query == null ? "" : query)).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        byte[] out;
        synchronized (this) {
            lastRequests.put(path, p);
            out = gson.toJson(path.startsWith("/sns/") ? weChat.answer(path, p) : answer(path, p)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.equals("/user/login")) {
            if (empty(p.get("userOpenid"))) return fail(101, "userOpenid is empty");
            return ok(login(p));
        }
        if (path.equals("/app/checkUpdate")) {
            int current = parse(p.get("versionCode"));
            if (updateContent == null || latestVersion <= current) return ok(null);
            Map<String, String> update = new LinkedHashMap<>();
            update.put("content", updateContent);
            update.put("forceUpdate", forceUpdate ? "1" : "0");
            update.put("url", "/app/download/" + latestVersion);
            return ok(update);
        }
        User user = tokens.get(p.get("token"));
        if (user == null || !String.valueOf(user.id).equals(p.get("userCode"))) return fail(401, "token invalid");
        switch (path) {
            case "/user/info":
                return ok(userInfo(user));
            case "/user/logout":
                tokens.remove(user.token);
                return ok(null);
            case "/user/cancelAccount":
                tokens.remove(user.token);
                accounts.remove(user.loginType + ":" + user.openid);
                orders.values().removeIf(o -> o.user == user);
                return ok(null);
            case "/user/voicePlay":
                if (!"0".equals(p.get("voicePlay")) && !"1".equals(p.get("voicePlay"))) return fail(101, "voicePlay must be 0 or 1");
                user.voicePlay = p.get("voicePlay");
                return ok(userInfo(user));
            case "/user/bindUnbindDevice":
                if ("1".equals(p.get("bindType"))) {
                    user.watch = null;
                    user.btChannelUuid = null;
                } else if ("0".equals(p.get("bindType"))) {
                    if (empty(p.get("wearableDeviceId"))) return fail(101, "wearableDeviceId is empty");
                    user.watch = new HashMap<>(p);
                    user.btChannelUuid = p.get("btChannelUuid");
                } else {
                    return fail(101, "bindType must be 0 (bind) or 1 (unbind)");
                }
                return ok(userInfo(user));
            case "/scene/list": {
                List<Object> scenes = new ArrayList<>();
                for (int i = 0; i < GAMES.length; i++) scenes.add(scene(user, i));
                return ok(scenes);
            }
            case "/scene/updateCount": {
                int i = indexOf(p.get("gamesCode"));
                int count = parse(p.get("count"));
                if (i < 0 || count < 0) return fail(103, "unknown gamesCode or bad count");
                // Plays granted by ads are used up by the plays the watch reports.
                if (count > user.count[i]) user.adPlays[i] = Math.max(0, user.adPlays[i] - (count - user.count[i]));
                user.count[i] = count;
                return ok(scene(user, i));
            }
            case "/recharge/list":
                return ok(items);
            case "/recharge/createOrder":
                return createOrder(user, p);
            case "/recharge/orderStatus": {
                Order order = orders.get(p.get("orderId"));
                if (order == null || order.user != user) return fail(103, "unknown order");
                return ok(orderMap(order));
            }
            default:
                return fail(404, "no such call: " + path);
        }
    }

    private Map<String, Object> login(Map<String, String> p) {
        String key = p.get("loginType") + ":" + p.get("userOpenid");
        User user = accounts.get(key);
        if (user == null) {
            user = new User();
            user.id = nextId++;
            user.loginType = p.get("loginType");
            user.openid = p.get("userOpenid");
            accounts.put(key, user);
        }
        tokens.remove(user.token);
        if (!empty(p.get("name"))) user.nickname = p.get("name");
        user.token = UUID.randomUUID().toString();
        tokens.put(user.token, user);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("token", user.token);
        info.put("userInfo", userInfo(user));
        return info;
    }

    private Map<String, Object> createOrder(User user, Map<String, String> p) {
        Map<String, String> item = null;
        for (Map<String, String> it : items) if (it.get("id").equals(p.get("itemId"))) item = it;
        String payType = p.get("payType");
        if (item == null) return fail(103, "unknown itemId");
        if (!"wechat".equals(payType) && !"alipay".equals(payType) && !"paypal".equals(payType)) {
            return fail(101, "payType must be wechat, alipay or paypal");
        }
        Order order = new Order();
        order.orderId = "O" + (nextId++);
        order.itemId = item.get("id");
        order.payType = payType;
        order.user = user;
        orders.put(order.orderId, order);
        Map<String, String> m = orderMap(order);
        m.put("price", item.get("price"));
        if (payType.equals("wechat")) {
            m.put("appId", "YOUR_WECHAT_APP_ID");
            m.put("partnerId", "stub-partner");
            m.put("prepayId", "wx" + order.orderId);
            m.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            m.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            m.put("packageValue", "Sign=WXPay");
            // The sign is only the hex hash code of the map built so far, so it changes with each
            // nonce and time stamp; WeChat Pay instead expects a signature made with the
            // merchant's key over the sorted parameters.
            m.put("sign", Integer.toHexString(m.hashCode()));
        } else if (payType.equals("alipay")) {
            // This order string carries only the trade number and amount, with no app id or
            // signature; Alipay's app-payment order string puts these fields inside biz_content
            // and is signed by the merchant.
            m.put("orderInfo", "out_trade_no=" + order.orderId + "&total_amount=" + item.get("price"));
        }
        return ok(m);
    }

    private static Map<String, String> orderMap(Order order) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("orderId", order.orderId);
        m.put("itemId", order.itemId);
        m.put("payType", order.payType);
        m.put("status", order.paid ? "1" : "0");
        return m;
    }

    private static Map<String, Object> userInfo(User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", user.id);
        m.put("userId", String.valueOf(user.id));
        m.put("nickname", user.nickname);
        m.put("voicePlay", user.voicePlay);
        // An account field; "0" is an ordinary account (the bound watch shows as btChannelUuid).
        m.put("state", "0");
        m.put("btChannelUuid", user.btChannelUuid);
        m.put("rechargeMode", user.rechargeMode);
        return m;
    }

    private static Map<String, Object> scene(User user, int i) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gamesCode", GAMES[i]);
        m.put("count", user.count[i]);
        m.put("description", NAMES[i]);
        m.put("info", NAMES[i]);
        // Without a bound watch the page offers binding one.
        m.put("text", user.watch == null ? "" : user.watch.get("wearableDeviceModel"));
        m.put("experience", "0");
        m.put("unlockTimes", 1);
        m.put("unlockCode", NAMES[i]);
        m.put("remainingTimes", user.adPlays[i]);
        if (!user.rechargeMode.equals("0")) {
            m.put("authState", "1");
            m.put("adType", "1");
            m.put("adFlag", "0");
        } else if (user.adPlays[i] > 0) {
            m.put("authState", "1");
            m.put("adType", "3");
            m.put("adFlag", "0");
        } else {
            m.put("authState", "0");
            m.put("adType", "0");
            m.put("adFlag", "1");
        }
        return m;
    }

    private User byCode(String userCode) {
        for (User u : accounts.values()) if (String.valueOf(u.id).equals(userCode)) return u;
        return null;
    }

    private static int indexOf(String gamesCode) {
        for (int i = 0; i < GAMES.length; i++) if (GAMES[i].equals(gamesCode)) return i;
        return -1;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 100);
        m.put("msg", "success");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }
}
