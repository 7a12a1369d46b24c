/*
 * PhoneServer: a small working stand-in for the app's own backend (the /phoneserver/... XML API, which cannot be
 * had) and for the outside hosts the app names (the Wi-Fi shop lookup /ShopLabelServlet, the IP-to-city
 * lookup /ipaddress, the China coordinate offset /guidebeemap/offsetinchina.php, the network location /loc/json and
 * the address lookup /geocode/json),
 * on the JDK's own HTTP server.
 * It loads the seed data file stubs/phoneserver/seed.txt (or the file named by -Dphoneserver.seed), filters, sorts
 * and pages it by the parameters the app sends, and keeps what the app posts in memory for the rest of the run.
 * Replies are compact UTF-8 XML as the app's parsers read them. It also serves the images and the update APK that
 * its replies point at, as plain placeholders.
 *     java stubs/phoneserver/com/galvavio/server/PhoneServer.java [port]      (default 18080, on 127.0.0.1)
 * Tests call PhoneServer.start(port) and PhoneServer.stop().
 */
package com.galvavio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class PhoneServer {
    private static HttpServer server;
    private static ExecutorService pool;

    /** The seed tables by name; each row maps a column to its text. Posted rows are added to them. */
    private final Map<String, List<Map<String, String>>> db = new HashMap<>();
    private final String address;

    private PhoneServer(String address, String seedFile) throws IOException {
        this.address = address;
        List<Map<String, String>> table = null;
        String[] cols = null;
        for (String line : Files.readAllLines(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("@")) {
                int sp = line.indexOf(' ');
                cols = line.substring(sp + 1).split("\\|");
                table = rows(line.substring(1, sp));
                continue;
            }
            String[] v = line.split("\\|", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < cols.length; i++) row.put(cols[i], i < v.length ? v[i] : "");
            table.add(row);
        }
        for (Map<String, String> r : rows("goods")) {
            r.put("MainImage", img("goods", r.get("GoodsID")));
            r.put("AdvertisingImage", img("goodsad", r.get("GoodsID")));
        }
        for (Map<String, String> r : rows("tbuser")) r.put("MainImage", img("tbuser", r.get("UserID")));
        for (Map<String, String> r : rows("branch")) r.put("Image", img("branch", r.get("BranchID")));
        for (Map<String, String> r : rows("node")) r.put("ImageUrl", img("node", r.get("FirstNodeID")));
        for (Map<String, String> r : rows("project")) r.put("ProjectImage", img("project", r.get("Projectid")));
    }

    /** The relative address of an image this server serves; the app puts it after its host and adds the size. */
    private static String img(String kind, String id) {
        return "phoneserver/Image?file=" + kind + id + ".png";
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("phoneserver listening on " + server.getAddress());
    }

    /** Starts the server on 127.0.0.1:port (0 takes a free port) with a fresh copy of the seed data; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        PhoneServer app = new PhoneServer("127.0.0.1:" + s.getAddress().getPort(),
                System.getProperty("phoneserver.seed", "stubs/phoneserver/seed.txt"));
        s.createContext("/", app::handle);
        pool = Executors.newCachedThreadPool();
        s.setExecutor(pool);
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    // ------------------------------------------------------------------ transport

    /** A request that is missing a parameter or that the data refuses: answered in the error form. */
    private static final class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) p.putAll(form(body));
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] out;
            String ctype = "text/xml; charset=utf-8";
            if (path.equals("/ShopLabelServlet")) {
                out = shopLabel(body).getBytes(StandardCharsets.UTF_8);
                ctype = "text/json; charset=utf-8";
            } else if (path.equals("/loc/json")) {
                out = locate(body).getBytes(StandardCharsets.UTF_8);
                ctype = "text/json; charset=utf-8";
            } else if (path.equals("/geocode/json")) {
                out = geocode(num(need(p, "lat")), num(need(p, "lon"))).getBytes(StandardCharsets.UTF_8);
                ctype = "text/json; charset=utf-8";
            } else if (path.equals("/ipaddress")) {
                out = ipCity(ex.getRemoteAddress().getAddress().getHostAddress()).getBytes(StandardCharsets.UTF_8);
                ctype = "text/javascript; charset=utf-8";
            } else if (path.equals("/guidebeemap/offsetinchina.php")) {
                out = offset(num(need(p, "lat")), num(need(p, "lng"))).getBytes(StandardCharsets.UTF_8);
                ctype = "text/plain; charset=utf-8";
            } else if (path.equals("/phoneserver/Image")) {
                out = image(need(p, "file"), (int) num(opt(p, "width", "160")), (int) num(opt(p, "height", "120")));
                ctype = "image/png";
            } else if (path.startsWith("/phoneserver/download/")) {
                out = apk(name);
                ctype = "application/vnd.android.package-archive";
            } else if (path.equals("/phoneserver/Page")) {
                Map<String, String> pr = find("project", "Projectid", need(p, "project"));
                out = ("<html><body><h1>" + esc(pr.get("Projectname")) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                ctype = "text/html; charset=utf-8";
            } else if (path.startsWith("/phoneserver/")) {
                String xml;
                try {
                    xml = api(name, p);
                } catch (Refused r) {
                    xml = "<outresult><result><error>" + esc(r.getMessage()) + "</error></result>"
                            + (name.equals("use_goods") ? "<Number>-1</Number>" : "") + "</outresult>";
                }
                if (xml == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                out = xml.getBytes(StandardCharsets.UTF_8);
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", ctype);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Refused r) {
            ex.sendResponseHeaders(400, -1);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            m.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String need(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null) throw new Refused("缺少参数：" + name);
        return v;
    }

    private static String opt(Map<String, String> p, String name, String dflt) {
        String v = p.get(name);
        return v == null || v.isEmpty() ? dflt : v;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Refused("参数不是数字：" + s);
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String result(String text) {
        return "<outresult><result>" + esc(text) + "</result></outresult>";
    }

    // ------------------------------------------------------------------ data

    private List<Map<String, String>> rows(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private List<Map<String, String>> where(String table, String col, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows(table)) if (value.equals(r.get(col))) out.add(r);
        return out;
    }

    private Map<String, String> find(String table, String col, String value) {
        List<Map<String, String>> l = where(table, col, value);
        if (l.isEmpty()) throw new Refused("没有该记录：" + value);
        return l.get(0);
    }

    private Map<String, String> add(String table, String... kv) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put(kv[i], kv[i + 1]);
        rows(table).add(row);
        return row;
    }

    /** A new id one past the largest numeric id in the column. */
    private String nextId(String table, String col) {
        long max = 0;
        for (Map<String, String> r : rows(table)) max = Math.max(max, Long.parseLong(r.get(col)));
        return String.valueOf(max + 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    /** yyyy-MM-ddTHH:mm:ss as yyyy年MM月dd日. */
    private static String chineseDate(String t) {
        return t.substring(0, 4) + "年" + t.substring(5, 7) + "月" + t.substring(8, 10) + "日";
    }

    /** Great-circle distance in metres from the point to a row with Lat and Lon. */
    private static double metres(double lat, double lon, Map<String, String> row) {
        return metres(lat, lon, num(row.get("Lat")), num(row.get("Lon")));
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    private double average(String branchId) {
        List<Map<String, String>> l = where("discuss", "BranchID", branchId);
        double sum = 0;
        for (Map<String, String> r : l) sum += Double.parseDouble(r.get("Scores"));
        return l.isEmpty() ? 0 : Math.round(sum / l.size() * 10) / 10.0;
    }

    /** The branch search the app sends (position and radius, district, business district); null when it sets none. */
    private Predicate<Map<String, String>> branchFilter(Map<String, String> p) {
        String lat = opt(p, "lat", "0"), lon = opt(p, "lon", "0");
        String district = opt(p, "districtid", ""), buss = opt(p, "bussdistrictid", "");
        boolean near = num(lat) != 0 || num(lon) != 0;
        if (!near && district.isEmpty() && buss.isEmpty()) return null;
        double la = num(lat), lo = num(lon), radius = num(opt(p, "radio", "2000"));
        return b -> (!near || metres(la, lo, b) <= radius)
                && (district.isEmpty() || district.equals(b.get("DistrictID")))
                && (buss.isEmpty() || buss.equals(b.get("BussDistrictID")));
    }

    private List<Map<String, String>> branchesOf(Map<String, String> goods) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String id : goods.get("Branches").split(" ")) out.add(find("branch", "BranchID", id));
        return out;
    }

    private static boolean expired(Map<String, String> goods) {
        return goods.get("EndTime").compareTo(now()) < 0;
    }

    // ------------------------------------------------------------------ paging and items

    private static String page(Map<String, String> p, List<String> items, int defaultSize) {
        int size = (int) num(opt(p, "pagesize", String.valueOf(defaultSize)));
        int number = (int) num(opt(p, "pagenumber", "1"));
        if (size < 1 || number < 1) throw new Refused("分页参数错误");
        int count = Math.max(1, (items.size() + size - 1) / size);
        StringBuilder sb = new StringBuilder("<searchresult><resultscount>").append(items.size())
                .append("</resultscount><pagenumber>").append(number).append("</pagenumber><pagesize>").append(size)
                .append("</pagesize><pagecount>").append(count).append("</pagecount>");
        for (int i = (number - 1) * size; i < Math.min(items.size(), number * size); i++) sb.append(items.get(i));
        return sb.append("</searchresult>").toString();
    }

    private static String item(String tag, Map<String, String> row, String... cols) {
        StringBuilder sb = new StringBuilder("<").append(tag).append('>');
        for (String c : cols) sb.append('<').append(c).append('>').append(esc(row.get(c))).append("</").append(c).append('>');
        return sb.append("</").append(tag).append('>').toString();
    }

    private String goodsItem(Map<String, String> g, Predicate<Map<String, String>> scope, double lat, double lon) {
        Map<String, String> m = find("tbuser", "UserID", g.get("UserID"));
        List<Map<String, String>> all = branchesOf(g), in = new ArrayList<>();
        for (Map<String, String> b : all) if (scope == null || scope.test(b)) in.add(b);
        if (lat != 0 || lon != 0) in.sort(Comparator.comparingDouble(b -> metres(lat, lon, b)));
        int count = 0;
        for (Map<String, String> o : where("goods", "UserID", g.get("UserID"))) if (!expired(o)) count++;
        Map<String, String> row = new HashMap<>(g);
        row.put("Company", m.get("Company"));
        row.put("ComponyImage", m.get("MainImage"));
        row.put("GoodsCount", String.valueOf(count));
        row.put("fendiancnt", String.valueOf(in.size()));
        row.put("totalfendiancnt", String.valueOf(all.size()));
        row.put("IssueNumber", String.valueOf(where("youhui", "GoodsID", g.get("GoodsID")).size() + Integer.parseInt(g.get("Issued"))));
        row.put("Address", (in.isEmpty() ? all : in).get(0).get("Address"));
        row.put("StrStartTime", chineseDate(g.get("StartTime")));
        row.put("StrEndTime", chineseDate(g.get("EndTime")));
        return item("poi", row, "GoodsID", "UserID", "GoodsName", "Company", "MainImage", "AdvertisingImage",
                "ComponyImage", "GoodsCount", "GoodsType", "fendiancnt", "totalfendiancnt", "UseTimes", "IssueNumber",
                "GoodsDetail", "Address", "StartTime", "EndTime", "StrStartTime", "StrEndTime");
    }

    /** Pages the goods (expired ones left out), sorted by sorttype: 0 nearest or as listed, 1 most claimed and viewed, 2 newest, 3 best rated. */
    private String goodsPage(Map<String, String> p, List<Map<String, String>> goods, Predicate<Map<String, String>> scope) {
        double lat = num(opt(p, "lat", "0")), lon = num(opt(p, "lon", "0"));
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> g : goods) if (!expired(g)) list.add(g);
        String sort = opt(p, "sorttype", "0");
        Comparator<Map<String, String>> by = null;
        if (sort.equals("0") && (lat != 0 || lon != 0)) by = Comparator.comparingDouble(g -> {
            double d = Double.MAX_VALUE;
            for (Map<String, String> b : branchesOf(g)) d = Math.min(d, metres(lat, lon, b));
            return d;
        });
        if (sort.equals("1")) by = Comparator.comparingInt((Map<String, String> g) -> Integer.parseInt(g.get("Issued"))
                + where("youhui", "GoodsID", g.get("GoodsID")).size() + where("viewed", "goodsid", g.get("GoodsID")).size()).reversed();
        if (sort.equals("2")) by = Comparator.comparing((Map<String, String> g) -> g.get("StartTime")).reversed();
        if (sort.equals("3")) by = Comparator.comparingDouble((Map<String, String> g) -> {
            double best = 0;
            for (Map<String, String> b : branchesOf(g)) best = Math.max(best, average(b.get("BranchID")));
            return best;
        }).reversed();
        if (by != null) list.sort(by);
        List<String> items = new ArrayList<>();
        for (Map<String, String> g : list) items.add(goodsItem(g, scope, lat, lon));
        return page(p, items, 10);
    }

    /** The goods of a city that match the app's search fields (category, keyword, merchant, boutique, branch search). */
    private List<Map<String, String>> searchGoods(Map<String, String> p) {
        String city = need(p, "cityid"), user = opt(p, "userid", ""), node = opt(p, "firstnodeid", "");
        String key = opt(p, "keyworld", "").trim();
        boolean freeText = !opt(p, "special", "0").equals("1"), cityOnly = opt(p, "cityflag", "1").equals("1");
        boolean boutique = opt(p, "boutique", "0").equals("1");
        Predicate<Map<String, String>> scope = branchFilter(p);
        if (!key.isEmpty()) for (Map<String, String> k : where("keyword", "CityID", city))
            if (k.get("Keyword").equals(key)) k.put("Hits", String.valueOf(Integer.parseInt(k.get("Hits")) + 1));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> g : rows("goods")) {
            Map<String, String> m = find("tbuser", "UserID", g.get("UserID"));
            if (cityOnly && !city.equals(m.get("CityID"))) continue;
            if (!user.isEmpty() && !user.equals(g.get("UserID"))) continue;
            if (!node.isEmpty() && !node.equals(g.get("FirstNodeID"))) continue;
            if (boutique && !g.get("Boutique").equals("1")) continue;
            if (!key.isEmpty()) {
                String text = g.get("GoodsName") + " " + g.get("GoodsDetail") + " " + m.get("Company");
                if (freeText) text += " " + find("node", "FirstNodeID", g.get("FirstNodeID")).get("FirstNodeName");
                if (!text.contains(key)) continue;
            }
            if (scope != null && branchesOf(g).stream().noneMatch(scope)) continue;
            out.add(g);
        }
        return out;
    }

    // ------------------------------------------------------------------ the /phoneserver API

    private synchronized String api(String name, Map<String, String> p) {
        switch (name) {
            case "CreatePhoneID": {
                String imei = need(p, "imei"), yys = need(p, "yys");
                List<Map<String, String>> l = where("phone", "imei", imei);
                Map<String, String> ph = l.isEmpty() ? add("phone", "PhoneID", nextId("phone", "PhoneID"), "imei", imei, "yys", yys) : l.get(0);
                return result(ph.get("PhoneID"));
            }
            case "GetSubWeb":
                find("phone", "PhoneID", need(p, "phoneid"));
                return result(address);
            case "KeepConn": {
                boolean known = !where("phone", "PhoneID", need(p, "phoneid")).isEmpty();
                if (known) add("heartbeat", "phoneid", p.get("phoneid"), "ip", need(p, "ip"), "time", now());
                return result(String.valueOf(known));
            }
            case "user_sign": {
                Map<String, String> b = find("branch", "BranchID", need(p, "tbbranchid"));
                if (need(p, "key").isEmpty()) throw new Refused("校验码错误");
                if (!b.get("UserID").equals(need(p, "tbuserid"))) throw new Refused("该分店不属于此商户");
                Map<String, String> s = add("sign", "SignID", String.valueOf(rows("sign").size() + 1), "BranchID", b.get("BranchID"),
                        "tbuserid", need(p, "tbuserid"), "phoneid", need(p, "phoneinwebid"), "phoneuserid", need(p, "tbphoneuserid"),
                        "memo", need(p, "memo"), "lat", need(p, "lat"), "lon", need(p, "lon"),
                        "starttime", need(p, "starttime"), "endtime", need(p, "endtime"));
                return result(s.get("SignID"));
            }
            case "get_YouHui": {
                Map<String, String> g = find("goods", "GoodsID", need(p, "goodsid"));
                String imei = need(p, "imei");
                if (expired(g)) throw new Refused("该优惠券已过期");
                Map<String, String> y = null;
                for (Map<String, String> r : where("youhui", "GoodsID", g.get("GoodsID"))) if (r.get("imei").equals(imei)) y = r;
                if (y == null) y = add("youhui", "GoodsID", g.get("GoodsID"), "imei", imei, "used", "0",
                        "YouHuiICode", "YH" + g.get("GoodsID") + String.format("%04d", rows("youhui").size() + 1));
                return "<outresults><YouHui><YouHuiICode>" + y.get("YouHuiICode") + "</YouHuiICode></YouHui></outresults>";
            }
            case "use_goods": {
                Map<String, String> y = find("youhui", "YouHuiICode", need(p, "youhuiicode"));
                if (!y.get("imei").equals(need(p, "imei"))) throw new Refused("该优惠券不属于本机");
                Map<String, String> g = find("goods", "GoodsID", y.get("GoodsID"));
                if (expired(g) || g.get("StartTime").compareTo(now()) > 0) throw new Refused("不在有效期内");
                int used = Integer.parseInt(y.get("used"));
                if (used >= Integer.parseInt(g.get("UseTimes"))) throw new Refused("使用次数已满");
                y.put("used", String.valueOf(used + 1));
                return "<outresult><Number>" + (used + 1) + "</Number></outresult>";
            }
            case "Phone_Login": {
                String user = need(p, "username"), pwd = need(p, "password");
                need(p, "memo");
                need(p, "imei");
                for (Map<String, String> u : where("user", "UserName", user))
                    if (u.get("Password").equals(pwd)) return result(u.get("UserID"));
                throw new Refused("用户名或密码错误");
            }
            case "get_TbPhoneUser":
                return "<searchresult>" + item("poi", find("user", "UserID", need(p, "phoneuserid")),
                        "UserID", "UserName", "Password", "Mobile", "Name", "imei") + "</searchresult>";
            case "register_TbPhoneUser": {
                String user = need(p, "username"), pwd = need(p, "password");
                if (user.isEmpty() || pwd.isEmpty()) throw new Refused("邮箱和密码不能为空");
                if (!where("user", "UserName", user).isEmpty()) throw new Refused("该邮箱已注册");
                Map<String, String> u = add("user", "UserID", nextId("user", "UserID"), "UserName", user, "Password", pwd,
                        "Name", opt(p, "name", ""), "Mobile", opt(p, "mobile", ""), "imei", opt(p, "imei", ""));
                return result(u.get("UserID"));
            }
            case "update_TbPhoneUser": {
                Map<String, String> u = find("user", "UserID", need(p, "phoneuserid"));
                String user = need(p, "username");
                if (!u.get("Password").equals(need(p, "password"))) throw new Refused("密码错误");
                for (Map<String, String> o : where("user", "UserName", user)) if (o != u) throw new Refused("该邮箱已注册");
                u.put("UserName", user);
                u.put("Name", need(p, "name"));
                u.put("Mobile", need(p, "mobile"));
                return result("true");
            }
            case "modifyPwd_TbPhoneUser": {
                Map<String, String> u = find("user", "UserID", need(p, "phoneuserid"));
                if (!u.get("Password").equals(need(p, "oldpassword"))) throw new Refused("原密码错误");
                String pwd = need(p, "newpassword");
                if (pwd.isEmpty()) throw new Refused("新密码不能为空");
                u.put("Password", pwd);
                return result("true");
            }
            case "add_Messagelist":
                add("message", "phoneid", need(p, "phoneid"), "content", need(p, "content"),
                        "phoneuserid", opt(p, "phoneuserid", ""), "time", now());
                return result("true");
            case "add_UsersDiscuss": {
                Map<String, String> b = find("branch", "BranchID", need(p, "branchid"));
                double scores = num(need(p, "scores"));
                if (scores < 0 || scores > 5) throw new Refused("评分应在0到5之间");
                String content = need(p, "content");
                if (content.trim().isEmpty()) throw new Refused("评论内容不能为空");
                add("discuss", "UsersDiscussID", nextId("discuss", "UsersDiscussID"), "BranchID", b.get("BranchID"),
                        "PhoneUserID", opt(p, "phoneuserid", ""), "Content", content, "Scores", String.valueOf(scores),
                        "CreateDate", now(), "phoneid", need(p, "phoneid"));
                return result("true");
            }
            case "add_RecentlyViewedList": {
                String phone = need(p, "phoneid"), goods = find("goods", "GoodsID", need(p, "goodsid")).get("GoodsID");
                rows("viewed").removeIf(r -> r.get("phoneid").equals(phone) && r.get("goodsid").equals(goods));
                add("viewed", "phoneid", phone, "goodsid", goods, "time", now());
                return result("true");
            }
            case "PhoneVersion": {
                Map<String, String> v = find("version", "phonetype", opt(p, "phonetype", "0"));
                need(p, "phoneversionname");
                return result(num(need(p, "softversionname")) >= num(v.get("VersionCode")) ? "0" : v.get("Path"));
            }
            case "list_Provinces": {
                List<String> items = new ArrayList<>();
                for (Map<String, String> r : rows("province")) items.add(item("Provinces", r, "ProvincesID", "ProvincesName", "Lat", "Lon"));
                return page(p, items, 10);
            }
            case "list_City":
            case "list_City_byName": {
                String prov = name.equals("list_City") ? need(p, "provincesid") : null;
                String city = prov == null ? need(p, "cityname") : null;
                List<String> items = new ArrayList<>();
                for (Map<String, String> r : rows("city"))
                    if (prov != null ? prov.equals(r.get("ProvincesID")) : r.get("CityName").contains(city))
                        items.add(item("City", r, "CityID", "CityName", "Lat", "Lon"));
                return page(p, items, 10);
            }
            case "list_District": {
                List<String> items = new ArrayList<>();
                for (Map<String, String> r : where("district", "CityID", need(p, "cityid")))
                    items.add(item("District", r, "DistrictID", "DistrictName", "Lat", "Lon"));
                return page(p, items, 100);
            }
            case "list_BussDistrict": {
                // areaid is a city or a district; level 1 lists the districts themselves, other levels the business districts
                String area = need(p, "areaid");
                boolean districts = need(p, "level").equals("1");
                List<String> items = new ArrayList<>();
                for (Map<String, String> r : rows(districts ? "district" : "buss")) {
                    Map<String, String> d = districts ? r : find("district", "DistrictID", r.get("DistrictID"));
                    if (!area.equals(d.get("CityID")) && !area.equals(d.get("DistrictID"))) continue;
                    Map<String, String> row = new HashMap<>(r);
                    if (districts) {
                        row.put("BussDistrictID", r.get("DistrictID"));
                        row.put("BussDistrictName", r.get("DistrictName"));
                    }
                    items.add(item("BussDistrict", row, "BussDistrictID", "BussDistrictName", "Lon", "Lat"));
                }
                return page(p, items, 100);
            }
            case "list_FirstNode": {
                List<String> items = new ArrayList<>();
                for (Map<String, String> r : rows("node")) items.add(item("FirstNode", r, "FirstNodeID", "FirstNodeName", "ImageUrl"));
                return page(p, items, 80);
            }
            case "get_keywordlist": {
                List<Map<String, String>> l = where("keyword", "CityID", need(p, "cityid"));
                l.sort(Comparator.comparingInt((Map<String, String> k) -> Integer.parseInt(k.get("Hits"))).reversed());
                List<String> items = new ArrayList<>();
                for (Map<String, String> r : l) items.add(item("poi", r, "ID", "Keyword"));
                return page(p, items, 8);
            }
            case "list_Goods":
                return goodsPage(p, searchGoods(p), branchFilter(p));
            case "list_GoodsByBranchID": {
                String branch = find("branch", "BranchID", need(p, "branchid")).get("BranchID");
                List<Map<String, String>> l = new ArrayList<>();
                for (Map<String, String> g : rows("goods")) if ((" " + g.get("Branches") + " ").contains(" " + branch + " ")) l.add(g);
                return goodsPage(p, l, b -> b.get("BranchID").equals(branch));
            }
            case "list_ProjectGoods": {
                Map<String, String> pr = find("project", "Projectid", need(p, "projectid"));
                if (!pr.get("CityID").equals(need(p, "cityid"))) throw new Refused("该专题不属于本城市");
                List<Map<String, String>> l = new ArrayList<>();
                for (String id : pr.get("Goods").split(" ")) if (!id.isEmpty()) l.add(find("goods", "GoodsID", id));
                return goodsPage(p, l, null);
            }
            case "list_Project2": {
                List<String> items = new ArrayList<>();
                for (Map<String, String> r : where("project", "CityID", need(p, "cityid"))) {
                    Map<String, String> row = new HashMap<>(r);
                    if (row.get("Type").equals("2")) row.put("Url", "http://" + address + "/phoneserver/Page?project=" + r.get("Projectid"));
                    items.add(item("poi", row, "Projectid", "Projectname", "ProjectImage", "Type", "Url"));
                }
                return page(p, items, 10);
            }
            case "get_tbuserlist": {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (Map<String, String> g : searchGoods(p)) if (!expired(g)) counts.merge(g.get("UserID"), 1, Integer::sum);
                List<String> items = new ArrayList<>();
                for (Map.Entry<String, Integer> e : counts.entrySet()) {
                    Map<String, String> row = new HashMap<>(find("tbuser", "UserID", e.getKey()));
                    row.put("GoodsCount", String.valueOf(e.getValue()));
                    items.add(item("poi", row, "UserID", "Company", "MainImage", "GoodsCount"));
                }
                return page(p, items, 10);
            }
            case "list_Branch": {
                String goods = need(p, "goodsid");
                Predicate<Map<String, String>> scope = branchFilter(p);
                List<Map<String, String>> l = new ArrayList<>();
                for (Map<String, String> b : goods.isEmpty() ? rows("branch") : branchesOf(find("goods", "GoodsID", goods)))
                    if (scope == null || scope.test(b)) l.add(b);
                double lat = num(opt(p, "lat", "0")), lon = num(opt(p, "lon", "0"));
                if (lat != 0 || lon != 0) l.sort(Comparator.comparingDouble(b -> metres(lat, lon, b)));
                List<String> items = new ArrayList<>();
                for (Map<String, String> b : l) {
                    Map<String, String> row = new HashMap<>(b);
                    row.put("GoodsId", goods);
                    row.put("District", find("district", "DistrictID", b.get("DistrictID")).get("DistrictName"));
                    row.put("BussDistrict", find("buss", "BussDistrictID", b.get("BussDistrictID")).get("BussDistrictName"));
                    row.put("Average", String.valueOf(average(b.get("BranchID"))));
                    items.add(item("Branch", row, "BranchID", "BranchName", "BranchDetail", "KefuPhone", "Image", "District",
                            "BussDistrict", "Lon", "Lat", "GoodsId", "Address", "Average"));
                }
                return page(p, items, 10);
            }
            case "list_UsersDiscuss": {
                String branch = find("branch", "BranchID", need(p, "branchid")).get("BranchID");
                List<Map<String, String>> l = where("discuss", "BranchID", branch);
                l.sort(Comparator.comparing((Map<String, String> d) -> d.get("CreateDate")).reversed());
                String avg = String.valueOf(average(branch));
                List<String> items = new ArrayList<>();
                for (Map<String, String> d : l) {
                    Map<String, String> row = new HashMap<>(d);
                    List<Map<String, String>> u = where("user", "UserID", d.get("PhoneUserID"));
                    row.put("Name", u.isEmpty() || u.get(0).get("Name").isEmpty() ? "游客" : u.get(0).get("Name"));
                    row.put("Average", avg);
                    items.add(item("poi", row, "UsersDiscussID", "Content", "Scores", "Name", "CreateDate", "Average"));
                }
                return page(p, items, 10);
            }
            case "getarage_UsersScores":
                return "<outresult><result><Average>" + average(find("branch", "BranchID", need(p, "branchid")).get("BranchID"))
                        + "</Average></result></outresult>";
            case "list_Wifi": {
                String city = need(p, "cityid"), since = opt(p, "datetime", "");
                List<String> items = new ArrayList<>();
                for (Map<String, String> w : rows("wifi")) {
                    Map<String, String> b = find("branch", "BranchID", w.get("BranchID"));
                    if (!city.equals(find("tbuser", "UserID", b.get("UserID")).get("CityID")) || w.get("DateTime").compareTo(since) <= 0) continue;
                    Map<String, String> row = new HashMap<>(w);
                    row.put("UserID", b.get("UserID"));
                    row.put("BranchName", b.get("BranchName"));
                    // flag 1: a fingerprint with its hashed access points and signal, 0: a branch entry without one
                    row.put("flag", w.get("MAC").isEmpty() ? "0" : "1");
                    items.add(item("Wifi", row, "UserID", "BranchID", "BranchName", "SSID", "MAC", "DBM", "DateTime", "flag"));
                }
                return page(p, items, 10);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ the outside hosts

    /** Wi-Fi fingerprint lookup: the branches stored under the hashed BSSIDs whose signal is near the one sent. */
    private synchronized String shopLabel(String json) {
        String mac = jsonField(json, "mac"), dbm = jsonField(json, "dbm"), key = jsonField(json, "key");
        if (mac == null || dbm == null || key == null || key.isEmpty()) return "{\"flag\":false,\"error\":\"missing mac, dbm or key\"}";
        int signal = Math.abs((int) num(dbm));
        int range = mac.length() < 60 ? 10 : mac.length() < 100 ? 25 : 40;
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> w : where("wifi", "MAC", mac)) {
            if (Math.abs(Math.abs(Integer.parseInt(w.get("DBM"))) - signal) > range) continue;
            Map<String, String> b = find("branch", "BranchID", w.get("BranchID"));
            sb.append(sb.length() == 0 ? "" : ",").append("{\"branchid\":\"").append(b.get("BranchID"))
                    .append("\",\"userid\":\"").append(b.get("UserID"))
                    .append("\",\"branchName\":\"").append(b.get("BranchName").replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"dbm\":\"").append(w.get("DBM")).append("\"}");
        }
        return "{\"flag\":" + (sb.length() > 0) + ",\"shops\":[" + sb + "]}";
    }

    private static String jsonField(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|-?[0-9.]+)").matcher(json);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    /**
     * Network location from cell towers and Wi-Fi access points: the signal-weighted centre of the access points whose
     * place the seed knows (else of the known cells), with the province, city and district around it as the address.
     * No known tower gives an empty reply.
     */
    private synchronized String locate(String json) {
        double lat = 0, lon = 0, weight = 0, accuracy = 50;
        for (String kind : new String[] {"mac_address", "cell_id"}) {
            Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(json);
            while (m.find()) {
                String tower = m.group(), id = jsonField(tower, kind), dbm = jsonField(tower, "signal_strength");
                if (id == null) continue;
                List<Map<String, String>> known = kind.equals("cell_id") ? where("cell", "CellID", id) : where("ap", "BSSID", id);
                if (known.isEmpty()) continue;
                // Wi-Fi levels are dBm, weighed by their power; cells count alike
                double w = kind.equals("cell_id") || dbm == null ? 1 : Math.pow(10, num(dbm) / 10);
                lat += w * num(known.get(0).get("Lat"));
                lon += w * num(known.get(0).get("Lon"));
                weight += w;
            }
            if (weight > 0) break;
            accuracy = 1000;
        }
        if (weight == 0) return "{}";
        lat /= weight;
        lon /= weight;
        Map<String, String> near = nearest("district", lat, lon);
        Map<String, String> city = find("city", "CityID", near.get("CityID"));
        Map<String, String> prov = find("province", "ProvincesID", city.get("ProvincesID"));
        return String.format(Locale.US, "{\"location\":{\"latitude\":%.6f,\"longitude\":%.6f,\"accuracy\":%.0f,%s}}", lat, lon,
                accuracy, address(prov.get("ProvincesName"), city.get("CityName"), near.get("DistrictName")));
    }

    /** The row of a table with Lat and Lon that lies nearest the point. */
    private Map<String, String> nearest(String table, double lat, double lon) {
        Map<String, String> near = null;
        for (Map<String, String> r : rows(table))
            if (near == null || metres(lat, lon, r) < metres(lat, lon, near)) near = r;
        return near;
    }

    private static String address(String region, String city, String street) {
        return String.format("\"address\":{\"region\":\"%s\",\"city\":\"%s\",\"street\":\"%s\"}", region, city, street);
    }

    /**
     * Reverse geocoding: the business district nearest the point, with its city and district. A point farther than
     * 20 km from every business district is told by the nearest city: near it, or how far from it.
     */
    private synchronized String geocode(double lat, double lon) {
        Map<String, String> buss = nearest("buss", lat, lon);
        double far = metres(lat, lon, buss);
        if (far > 20000) {
            Map<String, String> city = nearest("city", lat, lon);
            long km = Math.round(metres(lat, lon, city) / 1000);
            return "{" + address("", "", km < 30 ? city.get("CityName") + "附近" : "距" + city.get("CityName") + "约" + km + "公里") + "}";
        }
        Map<String, String> district = find("district", "DistrictID", buss.get("DistrictID"));
        Map<String, String> city = find("city", "CityID", district.get("CityID"));
        return "{" + address(city.get("CityName"), district.get("DistrictName"), buss.get("BussDistrictName")) + "}";
    }

    /** IP-to-city lookup: the longest seed prefix of the caller's address gives the city. */
    private String ipCity(String ip) {
        Map<String, String> best = null;
        for (Map<String, String> r : rows("ipcity"))
            if (ip.startsWith(r.get("Prefix")) && (best == null || r.get("Prefix").length() > best.get("Prefix").length())) best = r;
        if (best == null) return "var IPData = new Array(\"" + ip + "\",\"\",\"\",\"\");";
        Map<String, String> city = find("city", "CityID", best.get("CityID"));
        Map<String, String> prov = find("province", "ProvincesID", city.get("ProvincesID"));
        return "var IPData = new Array(\"" + ip + "\",\"\",\"" + prov.get("ProvincesName") + "\",\"" + city.get("CityName") + "\");";
    }

    /**
     * China map offset: the shift from a GPS (WGS-84) position to China's map grid (GCJ-02, by the published
     * approximation), as whole pixels "x,y" at zoom level 18 (256 * 2^18 pixels around the world); 0,0 outside China.
     */
    private static String offset(double lat, double lng) {
        double gLat = lat, gLng = lng;
        if (lng >= 72.004 && lng <= 137.8347 && lat >= 0.8293 && lat <= 55.8271) {
            double a = 6378245.0, ee = 0.00669342162296594323, pi = Math.PI, x = lng - 105.0, y = lat - 35.0;
            double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
                    + (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0
                    + (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
            double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
                    + (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0
                    + (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
            double rad = lat / 180.0 * pi, magic = 1 - ee * Math.sin(rad) * Math.sin(rad), sq = Math.sqrt(magic);
            gLat = lat + dLat * 180.0 / ((a * (1 - ee)) / (magic * sq) * pi);
            gLng = lng + dLng * 180.0 / (a / sq * Math.cos(rad) * pi);
        }
        double world = 256.0 * 262144;
        long dx = Math.round((gLng - lng) * world / 360);
        long dy = Math.round(mercatorY(gLat, world) - mercatorY(lat, world));
        return dx + "," + dy;
    }

    private static double mercatorY(double lat, double world) {
        double s = Math.sin(lat * Math.PI / 180);
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world;
    }

    // ------------------------------------------------------------------ files

    /** A plain placeholder image of the asked size, one colour per file name. */
    private static byte[] image(String file, int w, int h) {
        BufferedImage img = new BufferedImage(Math.max(1, Math.min(w, 640)), Math.max(1, Math.min(h, 640)), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((file.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The update package PhoneVersion points at: a placeholder (an empty zip archive) under the seed's file name. */
    private byte[] apk(String file) {
        for (Map<String, String> v : rows("version"))
            if (v.get("Path").endsWith("/" + file)) {
                byte[] zip = new byte[22];
                zip[0] = 'P';
                zip[1] = 'K';
                zip[2] = 5;
                zip[3] = 6;
                return zip;
            }
        throw new Refused("no such file");
    }
}
