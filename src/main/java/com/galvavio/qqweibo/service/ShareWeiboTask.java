/*
 * Runs postShareMessage off the UI thread behind progress dialog 1, then either toasts success and
 * closes the activity, or shows a retry dialog of kind 1.
 */
package com.galvavio.qqweibo.service;

import android.os.AsyncTask;
import android.widget.Toast;

import com.galvavio.utility.ToastUtil;

final class ShareWeiboTask extends AsyncTask {
    private weiboActivity activity;

    ShareWeiboTask(weiboActivity activity) {
        this(activity, (byte) 0);
    }

    private ShareWeiboTask(weiboActivity activity, byte b) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object... params) {
        return activity.postShareMessage();
    }

    protected final void onPostExecute(Object o) {
        activity.removeDialog(1);
        // The cast relies on doInBackground returning postShareMessage's boolean result.
        if ((Boolean) o) {
            ToastUtil.showToast(activity, "分享成功", Toast.LENGTH_SHORT);
            activity.finish();
        } else {
            activity.showMessageDialog("微博分享失败", 1);
        }
    }

    protected final void onPreExecute() {
        activity.showDialog(1);
        super.onPreExecute();
    }
}
