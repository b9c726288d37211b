package com.zensavia.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

/**
 * STAND-IN for the SDK's game server (the real one is not part of this project and is not rebuilt).
 * A plain in-memory server on 127.0.0.1 (JDK com.sun.net.httpserver) that answers the paths of
 * com.zensavia.ui.http.ApiUrls with {"code","msg","data"} (200 = success), reading the form fields
 * (and query string) that the SDK's request beans send. Accounts, tokens, roles, orders and logs
 * live in memory only; tests and the example drive it through its public methods.
 * Start it alone: java -cp <gson.jar>:<classes> com.zensavia.stubs.server.StubServer [port]
 */
public final class StubServer {

    /** Error codes of this stand-in (1002, 409 and 600 are the server codes the SDK knows). */
    public static final int CODE_OK = 200;
    public static final int CODE_NAME_TAKEN = 1001;
    public static final int CODE_TOKEN = 1002;
    public static final int CODE_NOT_BOUND = 1003;
    public static final int CODE_LOGIN = 1004;
    public static final int CODE_SMS = 1005;
    public static final int CODE_ORDER = 1006;
    public static final int CODE_PARAM = 1007;
    public static final int CODE_EMERGENCY = 600;
    public static final int CODE_NOT_FOUND = 404;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One account on the server. */
    private static final class Account {
        String username, password, id, memId, eid, mobile, idcard;
        String nickname = "", portrait = "", sex = "", city = "", province = "", country = "", year = "";
        Map<String, String> role;
    }

    /** One order on the server. */
    private static final class Order {
        String orderId, channelJsonData;
        Map<String, String> orderinfo;
        boolean paid;
        String cpstatus = "0";
    }

    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    // state
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> channelUsers = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Object[]> failNext = new HashMap<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private final List<Map<String, String>> errorLogs = new ArrayList<>();
    private final List<Map<String, String>> eventLogs = new ArrayList<>();
    private final List<Map<String, String>> onlineLogs = new ArrayList<>();
    private int nextId = 10000;
    private String lastOrderId;

    // settings
    private String notice = "";
    private Map<String, Object> upgrade;
    private String helpQq = "";
    private boolean emergency;
    private boolean channelPaySwitch;
    private boolean channelVerifyReject;
    private int online = 1;
    private String idcard = "1";

    /** A server on a free port. */
    public StubServer() {
        this(0);
    }

    /** A server on the given port (0: a free one). */
    public StubServer(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        stub.start();
        System.out.println(stub.baseUrl());
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** e.g. http://127.0.0.1:PORT, the value for ApiUrls.setBaseUrl. */
    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- settings ----

    public synchronized void setNotice(String notice) { this.notice = notice; }
    public synchronized void setUpgrade(String downloadUrl, String fileMd5, String versionName,
            String versionContent, boolean isBreakpoint, int isForce) {
        upgrade = new LinkedHashMap<>();
        upgrade.put("downloadUrl", downloadUrl);
        upgrade.put("fileMd5", fileMd5);
        upgrade.put("versionName", versionName);
        upgrade.put("versionContent", versionContent);
        upgrade.put("isBreakpoint", isBreakpoint);
        upgrade.put("isForce", isForce);
    }

    public synchronized void setHelpQq(String qq) { this.helpQq = qq; }
    /** On: startup answers 600 with the notice as msg. */
    public synchronized void setEmergency(boolean on) { this.emergency = on; }
    /** On: channel/pay/order answers status "1" (switch to web pay). */
    public synchronized void setChannelPaySwitch(boolean on) { this.channelPaySwitch = on; }
    /** On: channel/login/verify refuses every channel user (status "0"). */
    public synchronized void setChannelVerifyReject(boolean on) { this.channelVerifyReject = on; }
    /** The "online" flag of every account answer (default 1). */
    public synchronized void setOnline(int online) { this.online = online; }
    /** The idcard flag new accounts get ("1" verified, the default; "0" not). */
    public synchronized void setIdcard(String idcard) { this.idcard = idcard; }
    /** The next request to path (e.g. "/api/login") answers this code and msg. */
    public synchronized void failNext(String path, int code, String msg) {
        failNext.put(path, new Object[]{code, msg});
    }

    // ---- what a test or the example reads or does ----

    /** The code last sent to this mobile by sms/send (null if none). */
    public synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }
    /** Binds a mobile to an account, as the binding page does. */
    public synchronized void bindMobile(String username, String mobile) { account(username).mobile = mobile; }
    /** Makes an account, as register does. */
    public synchronized void addAccount(String username, String password) { newAccount(username, password); }
    public synchronized boolean hasAccount(String username) { return accounts.containsKey(username); }
    /** The account's bound mobile, or null. */
    public synchronized String getMobile(String username) { return account(username).mobile; }
    /** The last role that role/info kept for the account (its fields), or null. */
    public synchronized Map<String, String> getRole(String username) {
        Account a = account(username);
        return a.role == null ? null : new LinkedHashMap<>(a.role);
    }

    /** True while the token (cp_user_token) is known and not ended. */
    public synchronized boolean isTokenActive(String token) { return tokens.containsKey(token); }
    /** Marks an order paid, as the payment channel would. */
    public synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("unknown order " + orderId);
        }
        o.paid = true;
        o.cpstatus = "1";
    }

    /** The id of the order made last (web pay or channel pay order), or null. */
    public synchronized String lastOrderId() { return lastOrderId; }
    /** The orderinfo fields the order was made from, or null. */
    public synchronized Map<String, String> getOrder(String orderId) {
        Order o = orders.get(orderId);
        return o == null ? null : new LinkedHashMap<>(o.orderinfo);
    }

    public synchronized List<Map<String, String>> getErrorLogs() { return new ArrayList<>(errorLogs); }
    public synchronized List<Map<String, String>> getEventLogs() { return new ArrayList<>(eventLogs); }
    public synchronized List<Map<String, String>> getOnlineLogs() { return new ArrayList<>(onlineLogs); }
    /** How many requests reached this path. */
    public synchronized int requestCount(String path) {
        Integer n = requestCounts.get(path);
        return n == null ? 0 : n;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> f = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), f);
            parseForm(readBody(ex.getRequestBody()), f);
            String[] answer;
            synchronized (this) {
                requestCounts.merge(path, 1, Integer::sum);
                Object[] fail = failNext.remove(path);
                if (fail != null) {
                    answer = json((Integer) fail[0], (String) fail[1], null);
                } else if (path.startsWith("/web/")) {
                    answer = new String[]{"text/html; charset=utf-8", web(path, ex.getRequestMethod(), f)};
                } else {
                    answer = api(path, f);
                }
            }
            byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", answer[0]);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private String[] api(String path, Map<String, String> f) {
        switch (path) {
            case "/api/startup": return startup();
            case "/api/register/one": return registerOne();
            case "/api/register": return register(f);
            case "/api/login": return login(f);
            case "/api/sms/send": return smsSend(f);
            case "/api/register/mobile": return registerMobile(f);
            case "/api/channel/login/verify": return channelLoginVerify(f);
            case "/api/channel/login": return channelLogin(f);
            case "/api/log/error": return log(errorLogs, f);
            case "/api/log/event": return log(eventLogs, f);
            default: break;
        }
        Account a = user(f);
        switch (path) {
            case "/api/logout":
            case "/api/role/info":
            case "/api/binding/status":
            case "/api/user/online":
            case "/api/pay/query":
            case "/api/channel/pay/order":
            case "/api/channel/pay/query":
                if (a == null) {
                    return json(CODE_TOKEN, "token unknown or ended", null);
                }
                break;
            default:
                return json(CODE_NOT_FOUND, "no such path: " + path, null);
        }
        switch (path) {
            case "/api/logout":
                tokens.remove(f.get("cp_user_token"));
                return json(CODE_OK, "ok", new LinkedHashMap<>());
            case "/api/role/info":
                Map<String, String> role = object(f.get("roleinfo"));
                if (role == null) {
                    return json(CODE_PARAM, "roleinfo missing", null);
                }
                a.role = role;
                return json(CODE_OK, "ok", "ok");
            case "/api/binding/status":
                return a.mobile != null ? json(CODE_OK, "ok", a.mobile)
                        : json(CODE_NOT_BOUND, "mobile not bound", null);
            case "/api/user/online":
                return log(onlineLogs, f);
            case "/api/channel/pay/order":
                return channelPayOrder(f);
            default:
                return payQuery(f);
        }
    }

    private String[] startup() {
        if (emergency) {
            return json(CODE_EMERGENCY, notice, null);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_token", newToken());
        d.put("timestamp", System.currentTimeMillis());
        d.put("notice_info", notice);
        d.put("upgradeInfo", upgrade);
        Map<String, Object> help = new LinkedHashMap<>();
        help.put("qq", helpQq);
        d.put("help", help);
        return json(CODE_OK, "ok", d);
    }

    private String[] registerOne() {
        String name;
        do {
            name = "dk" + digits(6);
        } while (accounts.containsKey(name));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("username", name);
        return json(CODE_OK, "ok", d);
    }

    private String[] register(Map<String, String> f) {
        String username = f.get("username");
        String password = f.get("password");
        if (empty(username) || empty(password)) {
            return json(CODE_PARAM, "username and password needed", null);
        }
        if (accounts.containsKey(username)) {
            return json(CODE_NAME_TAKEN, "username taken", null);
        }
        return accountAnswer(newAccount(username, password), f);
    }

    private String[] login(Map<String, String> f) {
        Account a = accounts.get(nz(f.get("username")));
        if (a == null || a.password == null || !a.password.equals(f.get("password"))) {
            return json(CODE_LOGIN, "wrong username or password", null);
        }
        return accountAnswer(a, f);
    }

    private String[] smsSend(Map<String, String> f) {
        String mobile = f.get("mobile");
        if (empty(mobile)) {
            return json(CODE_PARAM, "mobile needed", null);
        }
        smsCodes.put(mobile, digits(6));
        return json(CODE_OK, "ok", new LinkedHashMap<>());
    }

    private String[] registerMobile(Map<String, String> f) {
        String mobile = f.get("mobile");
        String password = f.get("password");
        if (empty(mobile) || empty(password)) {
            return json(CODE_PARAM, "mobile and password needed", null);
        }
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(f.get("smscode"))) {
            return json(CODE_SMS, "wrong sms code", null);
        }
        if (accounts.containsKey(mobile)) {
            return json(CODE_NAME_TAKEN, "mobile already registered", null);
        }
        smsCodes.remove(mobile);
        Account a = newAccount(mobile, password);
        a.mobile = mobile;
        return accountAnswer(a, f);
    }

    private String[] channelLoginVerify(Map<String, String> f) {
        if (empty(f.get("channel_json_data"))) {
            return json(CODE_PARAM, "channel_json_data missing", null);
        }
        Map<String, String> user = object(f.get("channel_json_data"));
        Map<String, Object> d = new LinkedHashMap<>();
        if (channelVerifyReject || user == null || empty(user.get("openid"))) {
            d.put("status", "0");
            return json(CODE_OK, "channel user refused", d);
        }
        if (empty(user.get("userfrom"))) {
            user.put("userfrom", "channel");
        }
        if (empty(user.get("access_token"))) {
            user.put("access_token", newToken());
        }
        d.put("status", "1");
        d.put("json_data", GSON.toJson(user));
        return json(CODE_OK, "ok", d);
    }

    private String[] channelLogin(Map<String, String> f) {
        String openid = f.get("openid");
        if (empty(openid)) {
            return json(CODE_PARAM, "openid missing", null);
        }
        String userfrom = nz(f.get("userfrom"));
        String key = userfrom + "|" + openid;
        Account a = channelUsers.containsKey(key) ? accounts.get(channelUsers.get(key)) : null;
        if (a == null) {
            String name = (empty(userfrom) ? "channel" : userfrom) + "_" + openid;
            while (accounts.containsKey(name)) {
                name = name + digits(1);
            }
            a = newAccount(name, null);
            channelUsers.put(key, name);
        }
        a.nickname = or(f.get("nickname"), a.nickname);
        a.portrait = or(f.get("head_img"), a.portrait);
        a.sex = or(f.get("sex"), a.sex);
        a.city = or(f.get("city"), a.city);
        a.province = or(f.get("province"), a.province);
        a.country = or(f.get("country"), a.country);
        a.year = or(f.get("year"), a.year);
        return accountAnswer(a, f);
    }

    private String[] channelPayOrder(Map<String, String> f) {
        Map<String, Object> d = new LinkedHashMap<>();
        if (channelPaySwitch) {
            d.put("status", "1");
            return json(CODE_OK, "ok", d);
        }
        Order o = newOrder(f);
        if (o == null) {
            return json(CODE_PARAM, "orderinfo missing", null);
        }
        Map<String, String> orderJson = new LinkedHashMap<>();
        orderJson.put("order_id", o.orderId);
        orderJson.put("cp_order_id", o.orderinfo.get("cp_order_id"));
        orderJson.put("product_id", o.orderinfo.get("product_id"));
        orderJson.put("product_name", o.orderinfo.get("product_name"));
        orderJson.put("product_price", o.orderinfo.get("product_price"));
        orderJson.put("channel_json_data", o.channelJsonData);
        d.put("status", "0");
        d.put("order_id", o.orderId);
        d.put("order_json_data", GSON.toJson(orderJson));
        return json(CODE_OK, "ok", d);
    }

    private String[] payQuery(Map<String, String> f) {
        Order o = orders.get(nz(f.get("order_id")));
        if (o == null) {
            return json(CODE_ORDER, "unknown order", null);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("status", o.paid ? "2" : "1");
        d.put("report_money", o.orderinfo.get("product_price"));
        d.put("cpstatus", o.cpstatus);
        return json(CODE_OK, "ok", d);
    }

    private String[] log(List<Map<String, String>> list, Map<String, String> f) {
        list.add(new LinkedHashMap<>(f));
        return json(CODE_OK, "ok", null);
    }

    // ---- web pages ----

    private String web(String path, String method, Map<String, String> f) {
        if ("/web/password".equals(path)) {
            return passwordPage(method, f);
        }
        if (!path.equals("/web/pay") && !path.equals("/web/user") && !path.equals("/web/identity")
                && !path.equals("/web/binding")) {
            return page("Not found", "<p>No page " + esc(path) + "</p>", null);
        }
        Account a = user(f);
        if (a == null) {
            return page("Login expired", "<p>Please log in again.</p>",
                    "if (window.zensavia) { window.zensavia.dkTokenError(); }");
        }
        switch (path) {
            case "/web/pay":
                Order o = newOrder(f);
                if (o == null) {
                    return page("Pay", "<p>Missing orderinfo.</p>", null);
                }
                return page("Pay", "<p>Order <span id=\"order_id\">" + esc(o.orderId) + "</span></p>"
                        + "<p>" + esc(nz(o.orderinfo.get("product_name"))) + " "
                        + esc(nz(o.orderinfo.get("product_price"))) + "</p>",
                        "if (window.zensavia && window.zensavia.dkPayOrderId) { window.zensavia.dkPayOrderId("
                        + GSON.toJson(o.orderId) + "); }");
            case "/web/user":
                return page("User centre", "<p>Account <span id=\"username\">" + esc(a.username) + "</span></p>"
                        + "<p>Mobile: " + (a.mobile != null ? esc(a.mobile) : "not bound") + "</p>"
                        + "<p>Real name: " + ("1".equals(a.idcard) ? "verified" : "not verified") + "</p>"
                        + "<button onclick=\"window.zensavia.dkSwitchAccount()\">Switch account</button>"
                        + "<button onclick=\"window.zensavia.dkLogout()\">Log out</button>"
                        + "<button onclick=\"window.zensavia.dkClosePage()\">Close</button>", null);
            case "/web/identity":
                if ("POST".equals(method) && !empty(f.get("real_name")) && !empty(f.get("id_number"))) {
                    a.idcard = "1";
                    return page("Real name", "<p>Verified.</p>", closeScript());
                }
                return page("Real name", form("/web/identity", f, "real_name", "id_number"), null);
            default:
                if ("POST".equals(method) && !empty(f.get("mobile"))) {
                    a.mobile = f.get("mobile");
                    return page("Bind mobile", "<p>Mobile " + esc(a.mobile) + " bound.</p>", closeScript());
                }
                return page("Bind mobile", form("/web/binding", f, "mobile"), null);
        }
    }

    private String passwordPage(String method, Map<String, String> f) {
        String username = f.get("username");
        String password = f.get("password");
        if ("POST".equals(method) && !empty(username) && !empty(password)) {
            Account a = accounts.get(username);
            if (a == null) {
                return page("Forget password", "<p>Unknown account.</p>" + form("/web/password", f, "username", "password"), null);
            }
            a.password = password;
            return page("Forget password", "<p>Password changed.</p>",
                    "if (window.zensavia) { window.zensavia.dkUpdatePassword(" + GSON.toJson(username) + ", "
                    + GSON.toJson(password) + "); window.zensavia.dkClosePage(); }");
        }
        return page("Forget password", form("/web/password", f, "username", "password"), null);
    }

    private static String closeScript() {
        return "if (window.zensavia) { window.zensavia.dkClosePage(); }";
    }

    /** A POST form with the given inputs, carrying the other fields (the SDK's params) as hidden inputs. */
    private static String form(String action, Map<String, String> f, String... inputs) {
        StringBuilder sb = new StringBuilder("<form method=\"post\" action=\"" + action + "\">");
        List<String> own = java.util.Arrays.asList(inputs);
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (!own.contains(e.getKey())) {
                sb.append("<input type=\"hidden\" name=\"").append(esc(e.getKey())).append("\" value=\"")
                        .append(esc(e.getValue())).append("\">");
            }
        }
        for (String in : inputs) {
            sb.append("<p>").append(in).append(" <input name=\"").append(in).append("\"></p>");
        }
        return sb.append("<button type=\"submit\">OK</button></form>").toString();
    }

    private static String page(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + "<h1>" + esc(title) + "</h1>" + body
                + (script != null ? "<script>" + script + "</script>" : "") + "</body></html>";
    }

    // ---- helpers ----

    private Account account(String username) {
        Account a = accounts.get(username);
        if (a == null) {
            throw new IllegalArgumentException("unknown account " + username);
        }
        return a;
    }

    private Account newAccount(String username, String password) {
        Account a = new Account();
        int n = nextId++;
        a.username = username;
        a.password = password;
        a.id = String.valueOf(n);
        a.memId = "M" + n;
        a.idcard = idcard;
        accounts.put(username, a);
        return a;
    }

    /** The account answer of a login or register, with a new cp_user_token. */
    private String[] accountAnswer(Account a, Map<String, String> f) {
        if (empty(a.eid)) {
            a.eid = !empty(f.get("eid")) ? f.get("eid") : "E" + UUID.randomUUID().toString().replace("-", "");
        }
        String token = newToken();
        tokens.put(token, a.username);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("cp_user_token", token);
        d.put("mem_id", a.memId);
        d.put("id", a.id);
        d.put("eid", a.eid);
        d.put("mobile", a.mobile != null ? "1" : "0");
        d.put("idcard", a.idcard);
        d.put("online", online);
        d.put("isShowIdcardClose", "1");
        d.put("nickname", a.nickname);
        d.put("portrait", a.portrait);
        d.put("sex", a.sex);
        d.put("city", a.city);
        d.put("province", a.province);
        d.put("country", a.country);
        d.put("year", a.year);
        return json(CODE_OK, "ok", d);
    }

    /** The account of the request's cp_user_token, or null when it is unknown or ended. */
    private Account user(Map<String, String> f) {
        String name = tokens.get(nz(f.get("cp_user_token")));
        return name == null ? null : accounts.get(name);
    }

    private Order newOrder(Map<String, String> f) {
        Map<String, String> orderinfo = object(f.get("orderinfo"));
        if (orderinfo == null) {
            return null;
        }
        Order o = new Order();
        o.orderId = "SO" + System.currentTimeMillis() + (nextId++);
        o.orderinfo = orderinfo;
        o.channelJsonData = f.get("channel_json_data");
        orders.put(o.orderId, o);
        lastOrderId = o.orderId;
        return o;
    }

    /** A JSON object's fields as text (a nested value as its JSON text), or null when it is not one. */
    private static Map<String, String> object(String text) {
        if (empty(text)) {
            return null;
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) {
                return null;
            }
            Map<String, String> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
                JsonElement v = en.getValue();
                m.put(en.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return m;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static String[] json(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return new String[]{"application/json; charset=utf-8", GSON.toJson(m)};
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (empty(text)) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(ThreadLocalRandom.current().nextInt(10));
        }
        return sb.toString();
    }

    private static String esc(String s) {
        return nz(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String or(String s, String otherwise) {
        return empty(s) ? otherwise : s;
    }
}
