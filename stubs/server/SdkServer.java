/*
 * Stand-in, not the real service: one small HTTP server on 127.0.0.1 that plays the 9377 account and
 * pay server (login.php, the combine_sdk login verify and pay order, sdk.php, tj.php,
 * get_unique_id.php, the user-center page nav.php), the H5 game-URL server (api/h5game/url and the
 * game page) and the analytics log endpoint (agent/log, agent/heartbeat). It keeps its users and
 * the sdk.php entries in memory and answers each request from what it is sent. It takes no
 * payment: an order is created and stays unpaid (money and pay times stay 0).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    /** The demo accounts that CSLoginActivity and FloatSwitchUserDialog fill in, with their passwords. */
    private static final Map<String, String> ACCOUNTS = Map.of(
            "demo_account_a", "demo_password_a", "demo_account_b", "demo_password_b");

    private final HttpServer http;
    private final List<String[]> log = new ArrayList<>();          // {path, body or query}
    private final List<String> refusals = new ArrayList<>();
    private final Map<String, String> tickets = new HashMap<>();   // login.php ticket -> account
    private final Map<String, Integer> uids = new HashMap<>();
    private final Map<String, Long> registered = new HashMap<>();  // user -> first verify (ms)
    private final Map<String, List<JSONObject>> entries = new HashMap<>(); // sdk.php postfix -> entries
    private final AtomicInteger orders = new AtomicInteger();

    private SdkServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port and starts answering. */
    public static SdkServer start() throws IOException {
        SdkServer s = new SdkServer();
        s.http.start();
        return s;
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points every address the app reads at this server (LoginUtil's under its host's name as a path). */
    public void pointSdkAt() {
        String b = base();
        com.cs.master.http.CSMasterHttp.URL_PAY = b + "api/combine_sdk/pay.php?";
        com.cs.master.http.CSMasterHttp.URL_UPDATE_GAME = b + "api/sdk.php?";
        com.cs.master.http.CSMasterHttp.FLOAT_URL = b + "api/sdk.php?";
        com.cs.master.http.CSMasterHttp.URL_ACTIVE_GAME = b + "api/tj.php?";
        com.cs.master.http.CSMasterHttp.URL_FLOAT = b + "h5/nav.php?";
        com.cs.master.http.CSMasterHttp.URL_ENTER_DATA = b + "api/tj.php?";
        com.cs.master.http.CSMasterHttp.URL_COMMIT_LOG = b + "form/submit.php";
        com.cs.master.http.CSMasterHttp.URL_LOGIN_VERIFY = b + "api/combine_sdk/login.php?";
        com.cs.master.http.CSMasterHttp.URL_SWITCH_PAY = b + "api/sdk.php?";
        com.cs.master.http.CSMasterHttp.URL_DEVICEID = b + "api/get_unique_id.php?prefix=csgame_";
        com.cs.master.http.CSMasterHttp.URL_OFFICIAL = b + "pay.php?";
        com.cs.master.http.CSMasterHttp.URL_TEST_LOGIN_VERIFY = b + "api/combine_sdk/login.php?";
        com.cs.master.http.CSMasterHttp.URL_TEST_PAY = b + "api/combine_sdk/pay.php?";
        com.velvonex.sdk.analysis.network.RequestUrls.LOG_URL = b + "agent/log";
        com.velvonex.h5shellsdk.utils.UrlInfo.BASE_URL = b;
        com.lib.csmaster.utils.LoginUtil.URL_LOGIN = b + "login.example/login.php?";
    }

    /** The bodies (POST) or query strings (GET) answered on paths containing pathPart, in order. */
    public synchronized List<String> received(String pathPart) {
        List<String> out = new ArrayList<>();
        for (String[] r : log) {
            if (r[0].contains(pathPart)) out.add(r[1]);
        }
        return out;
    }

    /** The next request on a path containing pathPart gets the refusal answer. */
    public synchronized void refuseNext(String pathPart) {
        refusals.add(pathPart);
    }

    /** Adds one sdk.php entry (a JSON object) to the table that requests with this postfix read. */
    public synchronized void addEntry(String postfix, String json) {
        try {
            entries.computeIfAbsent(postfix, k -> new ArrayList<>()).add(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean get = "GET".equals(ex.getRequestMethod());
        String body = get ? ex.getRequestURI().getRawQuery()
                : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (body == null) body = "";
        boolean refused = false;
        synchronized (this) {
            for (Iterator<String> it = refusals.iterator(); it.hasNext() && !refused; ) {
                if (path.contains(it.next())) { it.remove(); refused = true; }
            }
        }
        int code = 200;
        String type = "application/json", out;
        try {
            if (path.contains("agent/")) {
                new JSONObject(body);
                code = refused ? 500 : 200;
                out = "{\"ret\":" + (refused ? 0 : 1) + "}";
            } else if (path.endsWith("api/h5game/url")) {
                out = gameUrl(new JSONObject(body), refused).toString();
            } else if (refused) {
                out = "{\"status\":\"1\",\"msg\":\"refused\"}";
            } else if (path.endsWith("combine_sdk/login.php")) {
                out = verify(form(body), ex).toString();
            } else if (path.endsWith("combine_sdk/pay.php")) {
                out = order(form(body)).toString();
            } else if (path.endsWith("login.php")) {
                out = login(form(body)).toString();
            } else if (path.endsWith("sdk.php")) {
                out = table(form(body)).toString();
            } else if (path.endsWith("tj.php")) {
                out = new JSONObject().put("status", body.isEmpty() ? "1" : "0").put("msg", body.isEmpty() ? "no data" : "ok").toString();
            } else if (path.endsWith("get_unique_id.php")) {
                String prefix = form(body).getOrDefault("prefix", "");
                out = new JSONObject().put("status", "0").put("unique_id", prefix + hex(8)).toString();
            } else if (path.endsWith("nav.php") || path.contains("h5game/")) {
                type = "text/html";
                Map<String, String> q = form(body);
                out = "<html><body>" + (path.endsWith("nav.php") ? "用户中心 " + q.get("username")
                        : "H5 game " + q.get("game_id")) + "</body></html>";
            } else {
                code = 404;
                out = "{\"status\":\"1\",\"msg\":\"no such path\"}";
            }
        } catch (Exception e) {
            code = 400;
            out = "{\"status\":\"1\",\"msg\":\"bad request\"}";
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        synchronized (this) {
            log.add(new String[]{path, body});   // logged once answered, so a run that saw it may stop the server
        }
    }

    /** login.php: checks the account and its password; a ticket names the account for the verify. */
    private synchronized JSONObject login(Map<String, String> p) throws JSONException {
        String name = p.get("username");
        if (name == null || !p.getOrDefault("password", "").equals(ACCOUNTS.get(name))) {
            return new JSONObject().put("status", "1").put("msg", "账号或密码错误");
        }
        String ticket = hex(16);
        tickets.put(ticket, name);
        return new JSONObject().put("status", "0").put("msg", "登录成功").put("username", name)
                .put("uid", uid(name)).put("ticket", ticket);
    }

    /** Login verify: the user from the posted data, JSON as the form decodes it (login.php's answer, or a channel's sid). */
    private synchronized JSONObject verify(Map<String, String> p, HttpExchange ex) throws JSONException {
        JSONObject data = new JSONObject(p.getOrDefault("data", "{}"));
        String user, extra;
        if (data.has("ticket") && data.optString("username").equals(tickets.get(data.optString("ticket")))) {
            user = data.getString("username");
            extra = String.valueOf(uid(user));
        } else if (!data.optString("sid").isEmpty()) {
            extra = md5(data.getString("sid")).substring(0, 10);
            user = p.getOrDefault("cp", "channel") + "_" + extra;
        } else {
            return new JSONObject().put("status", "1").put("msg", "登录验证失败");
        }
        long now = System.currentTimeMillis();
        boolean first = !registered.containsKey(user);
        if (first) registered.put(user, now);
        String session = hex(16);
        ex.getResponseHeaders().add("Set-Cookie", "session_id=" + session + "; path=/");
        return new JSONObject().put("status", "0").put("username", user).put("token", hex(16))
                .put("money", 0).put("pay_times", 0).put("timestamp", String.valueOf(now / 1000))
                .put("register", first).put("session_id", session).put("extra", extra)
                .put("register_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(registered.get(user))));
    }

    /** Pay order: a new order for the amount sent (under 1 refused); ext carries what the channel's pay needs. */
    private JSONObject order(Map<String, String> p) throws JSONException {
        String amount = p.get("amount");
        double value;
        try { value = Double.parseDouble(amount); } catch (RuntimeException e) { value = 0; }
        if (!(value >= 1)) {
            return new JSONObject().put("status", "1").put("msg", "充值金额不能小于1元");
        }
        String orderId = "CS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", orders.incrementAndGet());
        Map<String, String> signed = new TreeMap<>();
        signed.put("accountId", p.getOrDefault("accountId", ""));
        signed.put("amount", amount);
        signed.put("callbackInfo", p.getOrDefault("extra_info", ""));
        signed.put("cpOrderId", orderId);
        signed.put("notifyUrl", base() + "api/combine_sdk/notify.php");
        JSONObject ext = new JSONObject().put("notifyUrl", signed.get("notifyUrl"))
                .put("callbackInfo", signed.get("callbackInfo")).put("sign", md5(join(signed)));
        return new JSONObject().put("status", "0").put("order_id", orderId).put("amount", amount)
                .put("checksum", amount).put("times", 0).put("ext", ext.toString());
    }

    /** sdk.php: the entries of the postfix's table whose fields match every map[field] sent. */
    private synchronized JSONArray table(Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject e : entries.getOrDefault(p.get("postfix"), List.of())) {
            boolean match = true;
            for (Map.Entry<String, String> kv : p.entrySet()) {
                String k = kv.getKey();
                if (k.startsWith("map[") && k.endsWith("]")) {
                    match &= kv.getValue().equals(e.optString(k.substring(4, k.length() - 1)));
                }
            }
            if (match) {
                JSONObject copy = new JSONObject(e.toString());
                if (!copy.has("timestamp")) copy.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                out.put(copy);
            }
        }
        return out;
    }

    /** The game-URL request: the page's URL when sign is the MD5 of the other params, sorted. */
    private JSONObject gameUrl(JSONObject req, boolean refused) throws JSONException {
        Map<String, String> params = new TreeMap<>();
        for (Iterator<String> it = req.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.equals("sign")) params.put(k, String.valueOf(req.get(k)));
        }
        if (refused || !md5(join(params)).equals(req.optString("sign"))) {
            return new JSONObject().put("ret", 0).put("content", refused ? "refused" : "sign error");
        }
        String url = base() + "h5game/index.html?game_id=" + params.get("game_id") + "&channel_id="
                + params.get("channel_id") + "&game_channel_id=" + params.get("game_channel_id");
        return new JSONObject().put("ret", 1).put("content", new JSONObject().put("game_url", url));
    }

    private int uid(String name) {
        return uids.computeIfAbsent(name, k -> 10001 + uids.size());
    }

    /** Form or query parameters; values are URL-decoded where they decode. */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            String v = pair.substring(i + 1);
            try { v = URLDecoder.decode(v, StandardCharsets.UTF_8); } catch (IllegalArgumentException ignored) { }
            m.put(pair.substring(0, i), v);
        }
        return m;
    }

    private static String join(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(int chars) {
        return UUID.randomUUID().toString().replace("-", "").substring(0, chars);
    }
}
