/*
 * Drives sharing a message to the weibo service. onCreate sets the API host and consumer
 * credentials, reads the message from the launching intent and any saved access token, then either
 * shares directly with ShareWeiboTask or starts AuthorizeTask. The token methods depend on each
 * other through fields: fetchRequestToken fills oauthToken and oauthTokenSecret, onActivityResult
 * stores the verifier, and exchangeAccessToken reads all three to obtain an access token it
 * persists in preferences. The network methods return plain success values, and the calling tasks
 * turn those values into dialogs or toasts.
 */
package com.galvavio.qqweibo.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.entity.Global;
import com.galvavio.entity.TbPhoneUser;
import com.galvavio.qqweibo.oauth.OAuthSigner;
import com.galvavio.qqweibo.util.TokenInfo;
import com.galvavio.qqweibo.util.TokenParser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class weiboActivity extends Activity {
    /**
     * Message to share, taken from the sharemsg extra; postShareMessage rewrites a mention in it
     * before sending.
     */
    String              shareMessage;
    /**
     * Request token from fetchRequestToken; together with oauthTokenSecret it is only used to
     * obtain the access token.
     */
    String              oauthToken;
    private String      verifier;
    /**
     * Access token pair, loaded from preferences in onCreate or set by exchangeAccessToken; every
     * call after authorization signs with these two values.
     */
    private String      accessToken;
    private String      accessTokenSecret;
    private String      oauthTokenSecret;
    private String      tag = "weiboActivity";
    private SharedPreferences prefs;

    /**
     * Info dialog whose retry button passes kind to RetryClickListener and whose cancel button
     * goes to FinishClickListener; kind 1 is used after a failed share and kind 3 after a failed
     * authorization.
     */
    protected final void showMessageDialog(String msg, int kind) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setPositiveButton("重发", new RetryClickListener(this, kind));
        builder.setNegativeButton("取消", new FinishClickListener(this));
        builder.create().show();
    }

    /**
     * Stores the request token pair and reports whether a non-empty token came back; the empty map
     * from a failed call yields false.
     */
    protected final boolean fetchRequestToken() {
        QQWeiboApi weiboApi = new QQWeiboApi();
        Map tokenMap = weiboApi.requestToken();
        oauthToken = (String) tokenMap.get("oauth_token");
        oauthTokenSecret = (String) tokenMap.get("oauth_token_secret");

        return ((oauthToken != null) && (oauthToken.length() > 0));
    }

    /**
     * Returns -1 when no access token came back, otherwise saves the pair under qq_accessToken and
     * qq_accessTokenSecret and returns 1. Only the token is checked here, while onCreate needs
     * both saved values non-empty before it skips authorization.
     */
    protected final int exchangeAccessToken() {
        QQWeiboApi weiboApi = new QQWeiboApi();
        Map tokenMap = weiboApi.accessToken(oauthToken, oauthTokenSecret,
                verifier);

        accessToken = (String) tokenMap.get("oauth_token");
        accessTokenSecret = (String) tokenMap.get("oauth_token_secret");

        if (TokenParser.isEmpty(accessToken)) {
            return -1;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("qq_accessToken", accessToken);
        editor.putString("qq_accessTokenSecret", accessTokenSecret);
        editor.commit();
        return 1;
    }

    /**
     * Follows a fixed account with the access token pair; true only when the reply parses as JSON
     * with errcode "0", and false for a null or empty reply, a parse error or any other code.
     */
    final boolean followAccount() {
        String user = "exampleshop";
        boolean success = false;
        QQWeiboApi weiboApi = new QQWeiboApi();
        String result = weiboApi.addFriend(accessToken, accessTokenSecret,
                "json", user);
        String log = "result:" + result;
        if ((result != null) && (result.length() > 0)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                String errcode = jsonObject.getString("errcode");
                if (errcode.equals("0"))
                    success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Loads the user's profile, caches name, nick and email in preferences, then calls
     * CommonUtil.login with the name and a password cut from the access token. If login returns 1,
     * a new phone user is registered and its details saved. The result is true only when errcode
     * is "0" and the final result code is 0, either from a successful registration or from login
     * returning 0 directly.
     */
    final boolean fetchUserAndRegister() {
        String json = "json";
        QQWeiboApi weiboApi = new QQWeiboApi();
        String result = weiboApi.getUserInfo(accessToken, accessTokenSecret,
                json);
        String logMsg = "getuserinfo result:" + result;

        boolean userRegistered = false;
        if ((result != null) && (result.length() > 0)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                String errcode = jsonObject.getString("errcode");
                JSONObject data = jsonObject.getJSONObject("data");
                String nick = data.getString("nick");
                String name = data.getString("name");
                String email = data.getString("email");

                // TokenInfo is used as a holder: verifier carries the email, oauthToken the name,
                // oauthTokenSecret the nick and userId the access token, and the steps below read
                // them back through these getters.
                TokenInfo info = new TokenInfo();
                info.setVerifier(email);
                info.setOauthToken(name);
                info.setOauthTokenSecret(nick);
                info.setUserId(accessToken);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("qq_name", name);
                editor.putString("qq_nick", nick);
                editor.putString("qq_email", email);
                editor.commit();

                // Requires an access token of at least 15 characters; a shorter one makes
                // substring throw StringIndexOutOfBoundsException, which is not a JSONException
                // and leaves this method.
                String password = info.getUserId().substring(0, 15);
                int registerUserResult = CommonUtil.login(info.getOauthToken(),
                        password, "qqweibo", this);
                if (registerUserResult == 1) {
                    Global global = (Global) getApplicationContext();
                    String imei = global.getImei();
                    TbPhoneUser phoneUser = new TbPhoneUser();
                    phoneUser.mobile = "";
                    phoneUser.name = info.getOauthTokenSecret();
                    phoneUser.password = password;
                    phoneUser.username = info.getOauthToken();
                    phoneUser.phoneUserId = global.getPhoneId();
                    phoneUser.memo = "qqweibo";
                    phoneUser.imei = imei;

                    String passwordLog = "accesstoke:" + phoneUser.password;
                    String phoneUserId = TbPhoneUser.registerPhoneUser(
                            global.getSubWeb(), phoneUser);
                    // A reply longer than six characters that starts with the five-character error
                    // prefix gives code 12, a null or empty reply gives 13, and anything else is
                    // taken as the new id with code 0; for example a reply "123" is stored as the
                    // phone user id.
                    if ((phoneUserId != null) && (phoneUserId.length() > 6)
                            && (phoneUserId.substring(0, 5).equals("错误提示："))) {
                        registerUserResult = 12;
                    } else if ((phoneUserId == null)
                            || (phoneUserId.length() == 0)) {
                        registerUserResult = 13;
                    } else {
                        global.setPhoneUserId(phoneUserId);
                        registerUserResult = 0;
                        // Opens the same com.galvavio preferences file as the prefs field and
                        // saves the account under the user_* keys and phoneuserid.
                        SharedPreferences prefs = getSharedPreferences(
                                "com.galvavio", Context.MODE_PRIVATE);
                        SharedPreferences.Editor userEditor = prefs.edit();
                        userEditor.putString("user_mail", phoneUser.username);
                        userEditor.putString("user_name", phoneUser.name);
                        userEditor.putString("user_password", phoneUser.password);
                        userEditor.putString("user_tel", phoneUser.mobile);
                        userEditor.putString("phoneuserid", phoneUserId);
                        userEditor.commit();
                    }
                }
                String logTemp = "res register user:" + registerUserResult;
                String userSummary = errcode + "result:nick=" + nick + "name=" + name
                        + "email:" + email;
                if (errcode.equals("0") && registerUserResult == 0) {
                    userRegistered = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userRegistered;
    }

    /**
     * Replaces every occurrence of one fixed mention with another followed by a space, then
     * publishes with a loopback client IP and empty coordinates; true only when the reply's
     * errcode is "0". The rewrite is stored back into shareMessage.
     */
    final boolean postShareMessage() {
        boolean success = false;
        QQWeiboApi weiboApi = new QQWeiboApi();
        shareMessage = shareMessage.replace("@ExampleStore", "@exampleshop ");
        String result = weiboApi.publishTweet(accessToken, accessTokenSecret,
                "json", shareMessage, "127.0.0.1", "", "");
        String logMsg = "result:" + result;

        if ((result != null) && (result.length() > 0)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                String errcode = jsonObject.getString("errcode");
                if (errcode.equals("0"))
                    success = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Only request code 1 is handled: result code 1 with a non-empty verifier extra starts
     * PostWeiboTask, an empty verifier shows a failure dialog of kind 3, and other result codes do
     * nothing; any other request code closes the activity.
     */
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        if (requestCode == 1) {
            if (resultCode == 1) {
                verifier = intent.getExtras().getString("verifier");
                if (!TokenParser.isEmpty(verifier)) {
                    PostWeiboTask task = new PostWeiboTask(this);
                    task.execute(new Integer[0]);
                } else {
                    showMessageDialog("授权失败", 3);
                }
            }
        } else
            finish();
    }

    /** 生命周期：创建 */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_login);
        // These static settings must be in place before any QQWeiboApi or OAuthSigner call, so
        // they are assigned ahead of the tasks started below.
        QQWeiboApi.host = getString(R.string.qq_weibo_host);
        OAuthSigner.consumerKey = getString(R.string.qq_app_key);
        OAuthSigner.consumerSecret = getString(R.string.qq_app_secret);
        Intent intent = getIntent();
        shareMessage = intent.getStringExtra("sharemsg");

        prefs = getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
        accessToken = prefs.getString("qq_accessToken", "");
        accessTokenSecret = prefs.getString("qq_accessTokenSecret", "");

        // With a message and both saved token parts present it shares at once; with missing
        // tokens, or with no message at all, it authorizes first.
        if (!TokenParser.isEmpty(shareMessage)) {// 如果有值，直接分享
            if (TokenParser.isEmpty(accessToken)
                    || TokenParser.isEmpty(accessTokenSecret)) {
                AuthorizeTask authTask = new AuthorizeTask(this);
                authTask.execute(new Boolean[0]);

            } else {
                ShareWeiboTask shareTask = new ShareWeiboTask(this);
                shareTask.execute(new Boolean[0]);
            }
        } else {
            AuthorizeTask authTask = new AuthorizeTask(this);
            authTask.execute(new Boolean[0]);
        }
    }

    /**
     * Only id 1, the progress dialog shown by ShareWeiboTask, is built; any other id returns null.
     */
    protected Dialog onCreateDialog(int i) {
        ProgressDialog dialog = null;
        switch (i) {
        case 1:
            Log.v("shoptabinfo", "show dialog");
            dialog = ProgressDialog.show(this, "数据加载", "数据加载中，请稍候...", true);
            break;
        }

        return dialog;
    }
}
