package com.galvavio.qqweibo.service;

import android.content.DialogInterface;

/**
 * 提示框“重发”：kind 1 重新分享，其余重新授权
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
    private weiboActivity activity;
    private int kind;

    RetryClickListener(weiboActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            new ShareWeiboTask(activity).execute(new Boolean[0]);
        } else {
            new AuthorizeTask(activity).execute(new Boolean[0]);
        }
    }
}
