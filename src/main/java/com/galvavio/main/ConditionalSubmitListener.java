package com.galvavio.main;

import com.galvavio.R;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galvavio.utility.ToastUtil;

/**
 * Starts the download with the given message only if a network is available; otherwise shows a
 * toast.
 */
final class ConditionalSubmitListener implements DialogInterface.OnClickListener {
    private final String message;
    private UpdateResultHandler activity;
    ConditionalSubmitListener(UpdateResultHandler activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (ToastUtil.isNetworkAvailable()) {
          // The dialog is dismissed on both paths.
          dialog.dismiss();
          ToastUtil.downloadUpdate(this.activity.activity, this.message);
        } else {
          Toast.makeText(
              this.activity.activity.context,
              R.string.toast_no_connection_description,
              Toast.LENGTH_LONG).show();
          dialog.dismiss();
        }
    }
}
