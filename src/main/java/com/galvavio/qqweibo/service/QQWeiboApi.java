/*
 * Wraps the weibo server's HTTP endpoints: each public method builds an endpoint URL from the
 * static host, has OAuthSigner produce a signed parameter string, sends it through HttpHelper and
 * returns the raw reply text or a parsed token map. The static host must be set before any call,
 * because every URL is built from it. The url, httpMethod, signedRequest and response fields are
 * overwritten by each call, so one instance should not be shared by two threads at once.
 * Exceptions are logged and turned into a null reply or an empty map instead of being thrown to
 * the caller.
 */
package com.galvavio.qqweibo.service;

import android.util.Log;

import com.galvavio.qqweibo.oauth.OAuthSigner;
import com.galvavio.qqweibo.util.TokenParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 微博io处理
 */
public final class QQWeiboApi {
    /** 微博服务器，由设置qq_weibo_host给出 */
    static String host;

    /**
     * Per-call working state: each request method overwrites these fields before it uses them.
     */
    private String url           = "";
    private String httpMethod    = "";
    private String signedRequest = "";
    private String response      = null;

    @SuppressWarnings("unused")
    private String serviceName   = "Weibo";

    /**
     * Posts the signed parameters for following user to /api/friends/add and returns the server's
     * reply text, or null if signing or the request throws; jsonFormat is passed straight through
     * to the signer.
     */
    public final String addFriend(String oauthToken,
            String oauthTokenSecret, String jsonFormat, String user) {
        url = "http://" + host + "/api/friends/add";
        httpMethod = "POST";
        try {
            signedRequest = OAuthSigner.signAddFriend(url, httpMethod, oauthToken,
                    oauthTokenSecret, jsonFormat, user);
            String requestUrl = url + "?" + signedRequest;
            HttpHelper httpHelper = new HttpHelper();
            response = httpHelper.post(url, signedRequest);
            String logMessage = "response:" + response;
        } catch (Exception e) {
            // The reply is a field that may still hold an earlier call's text, so it is cleared to
            // make a failed call return null.
            response = null;
            Log.i("QQWeiBo", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Posts a new message to /api/t/add, signing the content together with the client IP and
     * coordinates, and returns the reply text or null on any exception; this sign overload takes
     * content before format.
     */
    public final String publishTweet(String oauthToken,
            String oauthTokenSecret, String format, String content,
            String clientIP, String latitude, String longitude) {
        url = "http://" + host + "/api/t/add";
        httpMethod = "POST";
        try {
            signedRequest = OAuthSigner.sign(url, httpMethod, oauthToken,
                    oauthTokenSecret, content, format, clientIP, latitude,
                    longitude);
            HttpHelper httpHelper = new HttpHelper();
            response = httpHelper.post(url, signedRequest);
        } catch (Exception e) {
            response = null;
            Log.i("QQWeiBo", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return response;
    }

    /**
     * First OAuth step: GETs /cgi-bin/request_token and parses the reply into a map from which
     * weiboActivity reads oauth_token and oauth_token_secret; if anything throws, the map returned
     * is the empty one created here.
     */
    public final Map requestToken() {
        url = "http://" + host + "/cgi-bin/request_token";
        httpMethod = "GET";

        Map requestTokenMap = new HashMap();
        try {
            signedRequest = OAuthSigner.sign(url, httpMethod, "null");
            HttpHelper httpHelper = new HttpHelper();
            response = httpHelper.get(url, signedRequest);
            requestTokenMap = TokenParser.parseTokenResponse(response);

        } catch (Exception e) {
            String logMessage = String.valueOf(e.getMessage());
            Log.i("QQWeiBo", logMessage);
            e.printStackTrace();
        }
        return requestTokenMap;
    }

    /**
     * Second OAuth step: exchanges the request token, its secret and the verifier for an access
     * token pair at /cgi-bin/access_token, with the same empty-map-on-exception rule as
     * requestToken.
     */
    public final Map accessToken(String oauthToken,
            String oauthTokenSecret, String verifierStr) {
        url = "http://" + host + "/cgi-bin/access_token";
        httpMethod = "GET";

        Map accessTokenMap = new HashMap();
        try {
            signedRequest = OAuthSigner.sign(url, httpMethod, null, oauthToken,
                    oauthTokenSecret, verifierStr);
            HttpHelper httpHelper = new HttpHelper();
            response = httpHelper.get(url, signedRequest);
            accessTokenMap = TokenParser.parseTokenResponse(response);
        } catch (Exception e) {
            String logMessage = String.valueOf(e.getMessage());
            Log.i("QQWeiBo", logMessage);
            e.printStackTrace();
        }
        return accessTokenMap;
    }

    /**
     * GETs /api/user/info signed with the access token pair and returns the raw reply text, or
     * null on failure; weiboActivity parses it for errcode and the data object.
     */
    public final String getUserInfo(String oauthToken,
            String oauthTokenSecret, String jsonFormat) {
        url = "http://" + host + "/api/user/info";
        httpMethod = "GET";

        try {
            signedRequest = OAuthSigner.sign(url, httpMethod, oauthToken,
                    oauthTokenSecret, jsonFormat);
            HttpHelper httpHelper = new HttpHelper();
            response = httpHelper.get(url, signedRequest);
        } catch (Exception e) {
            response = null;
            String logMessage = String.valueOf(e.getMessage());
            Log.i("QQWeiBo", logMessage);
            e.printStackTrace();
        }
        return response;
    }

}
