package com.galvavio.qqweibo.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析OAuth应答 "oauth_token=..&oauth_token_secret=.."
 */
public final class TokenParser {

    /**
     * 把a=b&c=d形式的应答拆成名值表(值按UTF-8解码)；应答为空时返回空表
     */
    public static Map parseTokenResponse(String response)
            throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<String, String>();
        if (isEmpty(response)) {
            return map;
        }
        for (String pair : response.trim().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
