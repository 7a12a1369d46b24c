package com.galvavio.qqweibo.service;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

/**
 * 取request token，成功后打开授权页面(请求码1，返回verifier)
 */
final class AuthorizeTask extends AsyncTask {
    private weiboActivity activity;

    AuthorizeTask(weiboActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        return activity.fetchRequestToken();
    }

    protected final void onPostExecute(Object o) {
        activity.removeDialog(1);
        if ((Boolean) o) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("urlStr", "http://" + QQWeiboApi.host
                    + "/cgi-bin/authorize?oauth_token=" + Uri.encode(activity.oauthToken));
            activity.startActivityForResult(intent, 1);
        } else {
            activity.showMessageDialog("获取授权失败", 3);
        }
    }

    protected final void onPreExecute() {
        activity.showDialog(1);
        super.onPreExecute();
    }
}
