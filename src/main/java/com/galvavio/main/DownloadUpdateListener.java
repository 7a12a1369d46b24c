/*
 * Dialog click handler that holds one download address, fixed at construction, and the
 * UpdateResultHandler whose activity receives either the download call or the toast.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galvavio.utility.ToastUtil;

/**
 * Starts the download from the given address only if a network is available; otherwise shows a
 * toast.
 */
final class DownloadUpdateListener implements DialogInterface.OnClickListener {
    private final String url;
    private UpdateResultHandler handler;
    DownloadUpdateListener(UpdateResultHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (ToastUtil.isNetworkAvailable()) {
          // With a network, the dialog closes before the download starts; offline, it closes only
          // after the toast is shown.
          dialog.dismiss();
          ToastUtil.downloadUpdate(this.handler.activity, this.url);
        } else {
          Toast.makeText(
              this.handler.activity.context,
              R.string.toast_no_connection_description,
              Toast.LENGTH_LONG).show();
          dialog.dismiss();
        }
    }
}
