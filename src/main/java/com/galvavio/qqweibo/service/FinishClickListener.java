package com.galvavio.qqweibo.service;

import android.content.DialogInterface;

/**
 * 提示框“取消”：关闭微博页面
 */
final class FinishClickListener implements DialogInterface.OnClickListener {
    private weiboActivity activity;

    FinishClickListener(weiboActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
