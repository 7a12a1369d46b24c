package com.galvavio.qqweibo.oauth;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OAuth 1.0 签名(RFC 5849, HMAC-SHA1)：每种调用返回带oauth_signature的参数串，GET时作查询串，POST时作表单体
 */
public final class OAuthSigner {
    /** 应用的consumer key与secret，由设置qq_app_key/qq_app_secret给出 */
    public static String consumerKey    = "";
    public static String consumerSecret = "";

    private static final SecureRandom random = new SecureRandom();

    /**
     * 取request token：oauth_callback
     */
    public static String sign(String url, String method, String callback)
            throws Exception {
        List<String[]> params = new ArrayList<String[]>();
        params.add(new String[] { "oauth_callback", callback });
        return sign(url, method, "", params);
    }

    /**
     * 用授权码换access token：oauth_token, oauth_verifier(callback为null时不带)
     */
    public static String sign(String url, String method, String callback,
            String token, String tokenSecret, String verifier) throws Exception {
        List<String[]> params = new ArrayList<String[]>();
        if (callback != null) {
            params.add(new String[] { "oauth_callback", callback });
        }
        params.add(new String[] { "oauth_token", token });
        params.add(new String[] { "oauth_verifier", verifier });
        return sign(url, method, tokenSecret, params);
    }

    /**
     * 带access token的读取调用：format
     */
    public static String sign(String url, String method, String token,
            String tokenSecret, String format) throws Exception {
        List<String[]> params = new ArrayList<String[]>();
        params.add(new String[] { "oauth_token", token });
        params.add(new String[] { "format", format });
        return sign(url, method, tokenSecret, params);
    }

    /**
     * 发表微博：format, content, clientip, wei(纬度), jing(经度)
     */
    public static String sign(String url, String method, String token,
            String tokenSecret, String content, String format, String clientIp,
            String latitude, String longitude) throws Exception {
        List<String[]> params = new ArrayList<String[]>();
        params.add(new String[] { "oauth_token", token });
        params.add(new String[] { "format", format });
        params.add(new String[] { "content", content });
        params.add(new String[] { "clientip", clientIp });
        params.add(new String[] { "wei", latitude });
        params.add(new String[] { "jing", longitude });
        return sign(url, method, tokenSecret, params);
    }

    /**
     * 收听用户：format, name
     */
    public static String signAddFriend(String url, String method, String token,
            String tokenSecret, String format, String user) throws Exception {
        List<String[]> params = new ArrayList<String[]>();
        params.add(new String[] { "oauth_token", token });
        params.add(new String[] { "format", format });
        params.add(new String[] { "name", user });
        return sign(url, method, tokenSecret, params);
    }

    /**
     * 加上协议参数，按RFC 5849 3.4.1组成签名基串，以consumerSecret&tokenSecret作HMAC-SHA1密钥签名
     */
    private static String sign(String url, String method, String tokenSecret,
            List<String[]> requestParams) throws Exception {
        List<String[]> params = new ArrayList<String[]>(requestParams);
        params.add(new String[] { "oauth_consumer_key", consumerKey });
        params.add(new String[] { "oauth_signature_method", "HMAC-SHA1" });
        params.add(new String[] { "oauth_timestamp",
                String.valueOf(System.currentTimeMillis() / 1000) });
        params.add(new String[] { "oauth_nonce", Long.toHexString(random.nextLong()) });
        params.add(new String[] { "oauth_version", "1.0" });
        String query = join(params);

        String baseString = method.toUpperCase() + "&" + encode(normalizeUri(url))
                + "&" + encode(normalize(params));
        String key = encode(consumerSecret) + "&"
                + encode(tokenSecret == null ? "" : tokenSecret);

        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        byte[] digest = mac.doFinal(baseString.getBytes("UTF-8"));
        String signature = Base64.encodeToString(digest, Base64.NO_WRAP);
        return query + "&oauth_signature=" + encode(signature);
    }

    /** 3.4.1.2：scheme与host小写，去掉默认端口 */
    private static String normalizeUri(String uri) {
        int schemeEnd = uri.indexOf("://");
        String scheme = uri.substring(0, schemeEnd).toLowerCase();
        int pathStart = uri.indexOf('/', schemeEnd + 3);
        String authority = pathStart < 0 ? uri.substring(schemeEnd + 3)
                : uri.substring(schemeEnd + 3, pathStart);
        String path = pathStart < 0 ? "/" : uri.substring(pathStart);
        authority = authority.toLowerCase();
        if ((scheme.equals("http") && authority.endsWith(":80"))
                || (scheme.equals("https") && authority.endsWith(":443"))) {
            authority = authority.substring(0, authority.lastIndexOf(':'));
        }
        return scheme + "://" + authority + path;
    }

    /** 3.4.1.3.2：名与值各自编码，按名再按值排序，以=与&连接 */
    private static String normalize(List<String[]> params)
            throws UnsupportedEncodingException {
        List<String[]> encoded = new ArrayList<String[]>();
        for (String[] p : params) {
            encoded.add(new String[] { encode(p[0]), encode(p[1]) });
        }
        Collections.sort(encoded, new Comparator<String[]>() {
            public int compare(String[] a, String[] b) {
                int byName = a[0].compareTo(b[0]);
                return byName != 0 ? byName : a[1].compareTo(b[1]);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (String[] p : encoded) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(p[0]).append('=').append(p[1]);
        }
        return sb.toString();
    }

    private static String join(List<String[]> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] p : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(p[0])).append('=').append(encode(p[1]));
        }
        return sb.toString();
    }

    /** 3.6：RFC 3986百分号编码，只留ALPHA DIGIT - . _ ~ */
    private static String encode(String s) throws UnsupportedEncodingException {
        if (s == null) {
            return "";
        }
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A")
                .replace("%7E", "~");
    }
}
