/*
 * Confirm-button handler that passes the stored content to ToastUtil.downloadUpdate when ToastUtil
 * reports a network, or shows the network error message otherwise.
 */
package com.galvavio.gallery;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.utility.ToastUtil;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final String content;
    private GalleryDialogs owner;

    ConfirmClickListener(GalleryDialogs owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        boolean flag = ToastUtil.isNetworkAvailable();
        // The dialog is dismissed in both branches; only the network check decides whether the
        // download starts.
        if (flag) {
            dialoginterface.dismiss();
            ToastUtil.downloadUpdate(owner.activity, content);
        } else {
            Toast.makeText(owner.activity, R.string.net_error_msg,
                    Toast.LENGTH_LONG).show();
            dialoginterface.dismiss();
        }
    }
}
