package com.galvavio.main;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; the handler reference is unused here.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    private UpdateResultHandler handler;
    DismissClickListener(UpdateResultHandler handler) {
        this.handler = handler;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
}
