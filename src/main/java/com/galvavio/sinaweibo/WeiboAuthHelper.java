package com.galvavio.sinaweibo;

import android.content.Context;

import com.galvavio.R;
import com.galvavio.database.UserInfoDao;
import com.galvavio.entity.UserInfo;
import com.galvavio.qqweibo.service.HttpHelper;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * 新浪微博授权(OAuth 2.0)：授权页地址，授权码换access token，取帐号，发微博；绑定的帐号存在sinausers表
 */
public final class WeiboAuthHelper {
    private final Context context;

    /** 新浪微博服务器与应用key/secret，由设置sina_weibo_host/sina_app_key/sina_app_secret给出 */
    private final String host;
    private final String appKey;
    private final String appSecret;

    public WeiboAuthHelper(Context context) {
        this.context = context;
        host = context.getString(R.string.sina_weibo_host);
        appKey = context.getString(R.string.sina_app_key);
        appSecret = context.getString(R.string.sina_app_secret);
    }

    /**
     * 已绑定的新浪帐号，未绑定时为null
     */
    public UserInfo getUserInfo() {
        List users = new UserInfoDao(context).listUsers();
        return users.isEmpty() ? null : (UserInfo) users.get(0);
    }

    /** 授权后跳转的地址，授权页把code加在其后 */
    private String redirectUri() {
        return "http://" + host + "/oauth2/default.html";
    }

    final String getAuthorizeUrl() throws Exception {
        return "http://" + host + "/oauth2/authorize?client_id=" + appKey
                + "&response_type=code&redirect_uri=" + URLEncoder.encode(redirectUri(), "UTF-8");
    }

    /**
     * 用授权码换access token，取帐号名，存入(或更新)sinausers。
     * 帐号第一次绑定时以token前15位作IQ密码，以后沿用。
     */
    final UserInfo authorize(String code) throws Exception {
        String body = "client_id=" + appKey + "&client_secret=" + appSecret
                + "&grant_type=authorization_code&code=" + URLEncoder.encode(code, "UTF-8")
                + "&redirect_uri=" + URLEncoder.encode(redirectUri(), "UTF-8");
        JSONObject token = new JSONObject(HttpHelper.post("http://" + host + "/oauth2/access_token", body));
        String accessToken = token.getString("access_token");
        String uid = token.getString("uid");
        JSONObject account = new JSONObject(HttpHelper.get("http://" + host + "/2/users/show.json",
                "access_token=" + URLEncoder.encode(accessToken, "UTF-8") + "&uid=" + URLEncoder.encode(uid, "UTF-8")));

        UserInfoDao dao = new UserInfoDao(context);
        UserInfo user = null;
        for (Object o : dao.listUsers()) {
            if (uid.equals(((UserInfo) o).getUserId())) {
                user = (UserInfo) o;
            }
        }
        boolean isNew = user == null;
        if (isNew) {
            user = new UserInfo();
            user.setUserId(uid);
            user.setPassword(accessToken.substring(0, Math.min(15, accessToken.length())));
        }
        user.setToken(accessToken);
        user.setTokenSecret("");
        user.setUsername(account.getString("screen_name"));
        if (isNew) {
            dao.insertUser(user);
        } else {
            dao.updateUser(user);
        }
        return user;
    }

    /**
     * 发微博，成功时应答带新微博的id
     */
    final boolean share(UserInfo user, String status) throws Exception {
        String result = HttpHelper.post("http://" + host + "/2/statuses/update.json",
                "access_token=" + URLEncoder.encode(user.getToken(), "UTF-8")
                        + "&status=" + URLEncoder.encode(status, "UTF-8"));
        return new JSONObject(result).has("id");
    }
}
