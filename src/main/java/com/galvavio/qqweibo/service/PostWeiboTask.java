package com.galvavio.qqweibo.service;

import android.os.AsyncTask;
import android.widget.Toast;

import com.galvavio.qqweibo.util.TokenParser;
import com.galvavio.utility.ToastUtil;

/**
 * 授权后：换access token，取帐号信息并注册登录，收听官方微博，再分享(如有分享内容)
 */
final class PostWeiboTask extends AsyncTask {
    private weiboActivity activity;

    PostWeiboTask(weiboActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        if (activity.exchangeAccessToken() != 1) {
            return "授权失败";
        }
        if (!activity.fetchUserAndRegister()) {
            return "获取微博帐号信息失败";
        }
        activity.followAccount();
        return null;
    }

    protected final void onPostExecute(Object o) {
        activity.removeDialog(1);
        if (o != null) {
            activity.showMessageDialog((String) o, 3);
        } else if (!TokenParser.isEmpty(activity.shareMessage)) {
            new ShareWeiboTask(activity).execute(new Boolean[0]);
        } else {
            ToastUtil.showToast(activity, "腾讯微博登录成功", Toast.LENGTH_SHORT);
            activity.setResult(4);
            activity.finish();
        }
    }

    protected final void onPreExecute() {
        activity.showDialog(1);
        super.onPreExecute();
    }
}
