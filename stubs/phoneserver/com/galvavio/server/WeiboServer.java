/*
 * WeiboServer: a plain stand-in for the two outside sign-in and posting services the app calls, QQ weibo (the
 * open.t.qq.com OAuth 1.0 API) and Sina weibo (its OAuth 2.0 API), on the JDK's own HTTP server; nothing real is
 * signed in to. QQ weibo (default 127.0.0.1:18081, setting qq_weibo_host): request token, authorize page, access
 * token, user info, follow and post; every call must carry a valid OAuth 1.0 HMAC-SHA1 signature made with the app's
 * consumer secret and the token secret this server issued, and a fresh nonce, or it is refused with 401.
 * Sina weibo (default 127.0.0.1:18082, setting sina_weibo_host): authorize page, code for access token (client secret
 * and redirect address checked), user show and status update. The authorize pages are plain HTML forms: the user
 * types an account name and presses 授权, and the page leads to the app's callback with the verifier (or code).
 * The app keys are those of res/values/weibo.xml. Accounts, tokens, follows and posts are kept in memory for the run.
 *     java stubs/phoneserver/com/galvavio/server/WeiboServer.java [qqPort sinaPort]
 * Tests call WeiboServer.start(18081, 18082), WeiboServer.posts() and WeiboServer.stop().
 */
package com.galvavio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class WeiboServer {
    /** The app keys and secrets (res/values/weibo.xml: qq_app_key/secret, sina_app_key/secret). */
    private static final Map<String, String> QQ_APPS = Map.of("qq-app-key", "qq-app-secret");
    private static final Map<String, String> SINA_APPS = Map.of("sina-app-key", "sina-app-secret");

    private static WeiboServer running;
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();

    /** QQ: token -> {secret, consumer key, callback, verifier, account}; access tokens hold {secret, key, account}. */
    private final Map<String, String[]> requestTokens = new HashMap<>();
    private final Map<String, String[]> accessTokens = new HashMap<>();
    private final Set<String> nonces = new HashSet<>();
    /** Accounts by name (QQ: name; Sina: screen name -> uid); the app follows the shop's own QQ account. */
    private final Set<String> qqAccounts = new HashSet<>(Set.of("exampleshop"));
    private final Map<String, String> sinaUids = new HashMap<>();
    /** Sina: code -> {client id, redirect uri, uid}; access token -> {client id, uid}. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String[]> sinaTokens = new HashMap<>();
    private final List<String[]> follows = new ArrayList<>();
    private final List<String[]> posts = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 1 ? Integer.parseInt(args[0]) : 18081, args.length > 1 ? Integer.parseInt(args[1]) : 18082);
        System.out.println("weibo stand-in listening: QQ on " + running.servers.get(0).getAddress()
                + ", Sina on " + running.servers.get(1).getAddress());
    }

    /** Starts QQ weibo on 127.0.0.1:qqPort and Sina weibo on 127.0.0.1:sinaPort, with nothing stored yet. */
    public static synchronized void start(int qqPort, int sinaPort) throws IOException {
        stop();
        WeiboServer w = new WeiboServer();
        running = w;
        w.listen(qqPort, w::qq);
        w.listen(sinaPort, w::sina);
    }

    public static synchronized void stop() {
        if (running != null) {
            for (HttpServer s : running.servers) s.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    /** The posts made so far, each {"qq" or "sina", account name, text}. */
    public static synchronized List<String[]> posts() {
        synchronized (running) {
            return new ArrayList<>(running.posts);
        }
    }

    /** The follows made so far (QQ), each {account name, followed name}. */
    public static synchronized List<String[]> follows() {
        synchronized (running) {
            return new ArrayList<>(running.follows);
        }
    }

    private interface Api {
        String answer(HttpExchange ex, String path, List<String[]> params) throws IOException;
    }

    private void listen(int port, Api api) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", ex -> handle(ex, api));
        s.setExecutor(pool);
        s.start();
        servers.add(s);
    }

    /** A refused call: the HTTP status and the body that says why. */
    private static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String body) {
            super(body);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex, Api api) throws IOException {
        try {
            List<String[]> params = pairs(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) params.addAll(pairs(body));
            String out;
            int status = 200;
            try {
                synchronized (this) {
                    out = api.answer(ex, ex.getRequestURI().getPath(), params);
                }
            } catch (Refused r) {
                status = r.status;
                out = r.getMessage();
            }
            if (out == null) return; // answered already (a redirect)
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            String ctype = out.startsWith("<") ? "text/html" : out.startsWith("{") ? "application/json" : "text/plain";
            ex.getResponseHeaders().set("Content-Type", ctype + "; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ QQ weibo (OAuth 1.0)

    private String qq(HttpExchange ex, String path, List<String[]> p) throws IOException {
        switch (path) {
            case "/cgi-bin/request_token": {
                verify(ex, p, "");
                String token = newToken(), secret = newToken();
                requestTokens.put(token,
                        new String[] { secret, get(p, "oauth_consumer_key"), need(p, "oauth_callback"), null, null });
                return "oauth_token=" + enc(token) + "&oauth_token_secret=" + enc(secret)
                        + "&oauth_callback_confirmed=true";
            }
            case "/cgi-bin/authorize": {
                String token = get(p, "oauth_token");
                String[] t = requestTokens.get(token);
                if (t == null || t[3] != null && !t[3].equals(get(p, "oauth_verifier"))) {
                    throw new Refused(400, page("授权失败", "oauth_token无效或已用过。"));
                }
                if (t[3] != null) { // the out-of-band callback: show the verifier
                    return page("授权成功", "授权码：" + esc(t[3]));
                }
                String name = get(p, "name");
                if (get(p, "agree") == null || name == null || name.trim().isEmpty()) {
                    return page("授权", "应用 " + esc(t[1]) + " 请求使用你的腾讯微博帐号。"
                            + "<form action=\"/cgi-bin/authorize\" method=\"get\">"
                            + "<input type=\"hidden\" name=\"oauth_token\" value=\"" + esc(token) + "\">"
                            + "帐号 <input name=\"name\" value=\"qquser\"> "
                            + "<input type=\"submit\" name=\"agree\" value=\"授权\"></form>");
                }
                t[3] = String.valueOf(100000 + random.nextInt(900000));
                t[4] = name.trim();
                qqAccounts.add(t[4]);
                String back = t[2].startsWith("http://") || t[2].startsWith("https://") ? t[2]
                        : "http://" + ex.getRequestHeaders().getFirst("Host") + "/cgi-bin/authorize";
                return redirect(ex, back + (back.contains("?") ? "&" : "?") + "oauth_token=" + enc(token)
                        + "&oauth_verifier=" + enc(t[3]));
            }
            case "/cgi-bin/access_token": {
                String[] t = requestTokens.get(need(p, "oauth_token"));
                if (t == null) throw new Refused(401, "oauth_problem=token_rejected");
                verify(ex, p, t[0]);
                if (!t[1].equals(get(p, "oauth_consumer_key")) || t[3] == null
                        || !t[3].equals(get(p, "oauth_verifier"))) {
                    throw new Refused(401, "oauth_problem=verifier_invalid");
                }
                requestTokens.remove(get(p, "oauth_token"));
                // one access token per app and account, as long as the run lasts
                String token = null;
                for (Map.Entry<String, String[]> e : accessTokens.entrySet()) {
                    if (e.getValue()[1].equals(t[1]) && e.getValue()[2].equals(t[4])) token = e.getKey();
                }
                if (token == null) {
                    token = newToken();
                    accessTokens.put(token, new String[] { newToken(), t[1], t[4] });
                }
                return "oauth_token=" + enc(token) + "&oauth_token_secret=" + enc(accessTokens.get(token)[0])
                        + "&name=" + enc(t[4]);
            }
            case "/api/user/info": {
                String name = account(ex, p);
                return ok("{\"name\":" + quote(name) + ",\"nick\":" + quote(name) + ",\"email\":"
                        + quote(name + "@qq.example.com") + ",\"head\":\"\"}");
            }
            case "/api/friends/add": {
                String name = account(ex, p), friend = need(p, "name");
                if (!qqAccounts.contains(friend) || friend.equals(name)) return fail(4, "不能收听该帐号：" + friend);
                follows.add(new String[] { name, friend });
                return ok("null");
            }
            case "/api/t/add": {
                String name = account(ex, p), content = need(p, "content");
                if (content.trim().isEmpty()) return fail(1, "微博内容为空");
                posts.add(new String[] { "qq", name, content });
                return ok("{\"id\":\"" + posts.size() + "\",\"time\":" + System.currentTimeMillis() / 1000 + "}");
            }
            default:
                throw new Refused(404, "no such call: " + path);
        }
    }

    /** The account of a signed call made with an access token. */
    private String account(HttpExchange ex, List<String[]> p) {
        String[] t = accessTokens.get(need(p, "oauth_token"));
        if (t == null) throw new Refused(401, "oauth_problem=token_rejected");
        verify(ex, p, t[0]);
        if (!t[1].equals(get(p, "oauth_consumer_key"))) throw new Refused(401, "oauth_problem=token_rejected");
        return t[2];
    }

    /**
     * RFC 5849 3.2: the consumer is known, the method is HMAC-SHA1, the nonce is new and oauth_signature is the
     * HMAC-SHA1 of the signature base string (3.4.1) under consumerSecret&tokenSecret.
     */
    private void verify(HttpExchange ex, List<String[]> p, String tokenSecret) {
        String secret = QQ_APPS.get(need(p, "oauth_consumer_key"));
        if (secret == null) throw new Refused(401, "oauth_problem=consumer_key_unknown");
        if (!"HMAC-SHA1".equals(get(p, "oauth_signature_method"))) {
            throw new Refused(401, "oauth_problem=signature_method_rejected");
        }
        if (!nonces.add(get(p, "oauth_consumer_key") + "&" + need(p, "oauth_timestamp") + "&" + need(p, "oauth_nonce"))) {
            throw new Refused(401, "oauth_problem=nonce_used");
        }
        List<String[]> sorted = new ArrayList<>();
        for (String[] kv : p) if (!kv[0].equals("oauth_signature")) sorted.add(new String[] { enc(kv[0]), enc(kv[1]) });
        sorted.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        List<String> norm = new ArrayList<>();
        for (String[] kv : sorted) norm.add(kv[0] + "=" + kv[1]);
        String uri = "http://" + ex.getRequestHeaders().getFirst("Host").toLowerCase().replaceAll(":80$", "")
                + ex.getRequestURI().getRawPath();
        String base = ex.getRequestMethod().toUpperCase() + "&" + enc(uri) + "&" + enc(String.join("&", norm));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((enc(secret) + "&" + enc(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] want = mac.doFinal(base.getBytes(StandardCharsets.UTF_8));
            byte[] got = Base64.getDecoder().decode(need(p, "oauth_signature"));
            if (!MessageDigest.isEqual(want, got)) throw new Refused(401, "oauth_problem=signature_invalid");
        } catch (IllegalArgumentException e) {
            throw new Refused(401, "oauth_problem=signature_invalid");
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String ok(String data) {
        return "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    private static String fail(int code, String msg) {
        return "{\"ret\":1,\"errcode\":" + code + ",\"msg\":" + quote(msg) + ",\"data\":null}";
    }

    // ------------------------------------------------------------------ Sina weibo (OAuth 2.0)

    private String sina(HttpExchange ex, String path, List<String[]> p) throws IOException {
        switch (path) {
            case "/oauth2/authorize": {
                String client = need(p, "client_id"), back = need(p, "redirect_uri");
                if (!SINA_APPS.containsKey(client) || !"code".equals(get(p, "response_type"))) {
                    throw new Refused(400, page("授权失败", "应用或授权类型无效。"));
                }
                String name = get(p, "name");
                if (get(p, "agree") == null || name == null || name.trim().isEmpty()) {
                    return page("授权", "应用 " + esc(client) + " 请求使用你的新浪微博帐号。"
                            + "<form action=\"/oauth2/authorize\" method=\"get\">"
                            + "<input type=\"hidden\" name=\"client_id\" value=\"" + esc(client) + "\">"
                            + "<input type=\"hidden\" name=\"response_type\" value=\"code\">"
                            + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + esc(back) + "\">"
                            + "帐号 <input name=\"name\" value=\"sinauser\"> "
                            + "<input type=\"submit\" name=\"agree\" value=\"授权\"></form>");
                }
                String uid = sinaUids.computeIfAbsent(name.trim(), k -> String.valueOf(1000000001L + sinaUids.size()));
                String code = newToken();
                codes.put(code, new String[] { client, back, uid });
                return redirect(ex, back + (back.contains("?") ? "&" : "?") + "code=" + enc(code));
            }
            case "/oauth2/default.html":
                return page("授权完成", "授权完成。");
            case "/oauth2/access_token": {
                String client = need(p, "client_id");
                if (!need(p, "client_secret").equals(SINA_APPS.get(client))) throw sinaError(401, 21324, "invalid_client");
                if (!"authorization_code".equals(get(p, "grant_type"))) throw sinaError(400, 21328, "unsupported_grant_type");
                String[] c = codes.remove(need(p, "code"));
                if (c == null || !c[0].equals(client) || !c[1].equals(get(p, "redirect_uri"))) {
                    throw sinaError(400, 21325, "invalid_grant");
                }
                String token = null;
                for (Map.Entry<String, String[]> e : sinaTokens.entrySet()) {
                    if (e.getValue()[0].equals(client) && e.getValue()[1].equals(c[2])) token = e.getKey();
                }
                if (token == null) {
                    token = "2.00" + newToken();
                    sinaTokens.put(token, new String[] { client, c[2] });
                }
                return "{\"access_token\":" + quote(token) + ",\"remind_in\":\"157679999\",\"expires_in\":157679999,"
                        + "\"uid\":" + quote(c[2]) + "}";
            }
            case "/2/users/show.json": {
                sinaUser(p);
                String uid = need(p, "uid");
                for (Map.Entry<String, String> e : sinaUids.entrySet()) {
                    if (e.getValue().equals(uid)) return sinaUserJson(e.getKey(), uid);
                }
                throw sinaError(400, 20003, "User does not exists!");
            }
            case "/2/statuses/update.json": {
                String uid = sinaUser(p), status = need(p, "status");
                if (status.trim().isEmpty()) throw sinaError(400, 20008, "content is null!");
                String name = null;
                for (Map.Entry<String, String> e : sinaUids.entrySet()) if (e.getValue().equals(uid)) name = e.getKey();
                posts.add(new String[] { "sina", name, status });
                return "{\"id\":" + posts.size() + ",\"idstr\":\"" + posts.size() + "\",\"text\":" + quote(status)
                        + ",\"user\":" + sinaUserJson(name, uid) + "}";
            }
            default:
                throw new Refused(404, "no such call: " + path);
        }
    }

    /** The uid of the access token the call carries. */
    private String sinaUser(List<String[]> p) {
        String[] t = sinaTokens.get(get(p, "access_token"));
        if (t == null) throw sinaError(401, 21332, "invalid_access_token");
        return t[1];
    }

    private static String sinaUserJson(String name, String uid) {
        return "{\"id\":" + uid + ",\"idstr\":" + quote(uid) + ",\"screen_name\":" + quote(name) + ",\"name\":"
                + quote(name) + "}";
    }

    private static Refused sinaError(int status, int code, String error) {
        return new Refused(status, "{\"error\":" + quote(error) + ",\"error_code\":" + code + "}");
    }

    // ------------------------------------------------------------------ helpers

    private static List<String[]> pairs(String s) {
        List<String[]> l = new ArrayList<>();
        if (s == null) return l;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            l.add(new String[] { URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8) });
        }
        return l;
    }

    private static String get(List<String[]> p, String name) {
        for (String[] kv : p) if (kv[0].equals(name)) return kv[1];
        return null;
    }

    private static String need(List<String[]> p, String name) {
        String v = get(p, name);
        if (v == null) throw new Refused(400, "missing parameter: " + name);
        return v;
    }

    /** RFC 3986 percent-encoding (RFC 5849 3.6). */
    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p>" + body
                + "</p></body></html>";
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
        return null;
    }
}
