package com.galvavio.qqweibo.service;

import com.galvavio.utility.StreamUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微博http请求：GET带查询串，POST带表单体，返回应答文本(UTF-8)
 */
public final class HttpHelper {

    /**
     * GET url?query；query为空时直接请求url
     */
    public static String get(String url, String query) throws IOException {
        String requestUrl = (query == null || query.length() == 0) ? url : url + "?" + query;
        return readResponse(open(requestUrl));
    }

    /**
     * POST url，formBody为application/x-www-form-urlencoded表单体
     */
    public static String post(String url, String formBody) throws IOException {
        HttpURLConnection conn = open(url);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        try {
            out.write(formBody.getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return readResponse(conn);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        return conn;
    }

    private static String readResponse(HttpURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code + " " + conn.getURL());
            }
            return new String(StreamUtils.readStreamBytes(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
