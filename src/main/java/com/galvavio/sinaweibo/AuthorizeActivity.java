package com.galvavio.sinaweibo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.entity.Global;
import com.galvavio.entity.TbPhoneUser;
import com.galvavio.entity.UserInfo;
import com.galvavio.qqweibo.service.WebViewActivity;
import com.galvavio.utility.ToastUtil;

/**
 * 新浪微博登录与分享：未绑定(或从登录菜单进入)时打开授权页，授权后绑定帐号并登录(或注册)IQ号，有sharemsg时发出分享
 */
public class AuthorizeActivity extends Activity {
    private WeiboAuthHelper helper;
    private String          shareMessage;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_login);
        shareMessage = getIntent().getStringExtra("sharemsg");
        helper = new WeiboAuthHelper(this);

        UserInfo user = helper.getUserInfo();
        if (shareMessage != null && shareMessage.length() > 0 && user != null) {
            new SinaTask(user).execute();
        } else {
            try {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("urlStr", helper.getAuthorizeUrl());
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && resultCode == 1) {
            new SinaTask(null).execute(intent.getStringExtra("verifier"));
        } else {
            finish();
        }
    }

    protected Dialog onCreateDialog(int id) {
        return ProgressDialog.show(this, getString(R.string.sina_share), "数据加载中，请稍候...", true);
    }

    /**
     * 以新浪帐号登录IQ号；服务器回错误提示(帐号不存在)时注册。与IQ号登录一样保存用户信息
     */
    final boolean loginIqUser(UserInfo user) {
        int result = CommonUtil.login(user.getUsername(), user.getPassword(), "sina", this);
        if (result != 1) {
            return result == 0;
        }
        Global global = (Global) getApplicationContext();
        TbPhoneUser phoneUser = new TbPhoneUser();
        phoneUser.mobile = "";
        phoneUser.name = user.getUsername();
        phoneUser.password = user.getPassword();
        phoneUser.username = user.getUsername();
        phoneUser.phoneUserId = global.getPhoneId();
        phoneUser.memo = "sina";
        phoneUser.imei = global.getImei();
        String phoneUserId = TbPhoneUser.registerPhoneUser(global.getSubWeb(), phoneUser);
        if (phoneUserId == null || phoneUserId.length() == 0
                || (phoneUserId.length() > 6 && phoneUserId.substring(0, 5).equals("错误提示："))) {
            return false;
        }
        global.setPhoneUserId(phoneUserId);
        SharedPreferences.Editor editor = getSharedPreferences("com.galvavio", Context.MODE_PRIVATE).edit();
        editor.putString("user_mail", phoneUser.username);
        editor.putString("user_name", phoneUser.name);
        editor.putString("user_password", phoneUser.password);
        editor.putString("user_tel", phoneUser.mobile);
        editor.putString("phoneuserid", phoneUserId);
        editor.commit();
        return true;
    }

    /**
     * 后台：有授权码时绑定帐号并登录IQ号；有分享内容时发微博。结果为提示文字，null表示帐号出错
     */
    private final class SinaTask extends AsyncTask<String, Void, String> {
        private UserInfo user;

        SinaTask(UserInfo user) {
            this.user = user;
        }

        protected void onPreExecute() {
            showDialog(1);
        }

        protected String doInBackground(String... code) {
            try {
                if (code.length > 0) {
                    user = helper.authorize(code[0]);
                    if (!loginIqUser(user)) {
                        return null;
                    }
                }
                if (shareMessage == null || shareMessage.length() == 0) {
                    return "新浪微博登录成功";
                }
                return helper.share(user, shareMessage) ? "分享成功" : "微博分享失败";
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(String message) {
            removeDialog(1);
            ToastUtil.showToast(AuthorizeActivity.this,
                    message == null ? getString(R.string.sina_account_error) : message, Toast.LENGTH_SHORT);
            if (message != null) {
                setResult(4);
            }
            finish();
        }
    }
}
