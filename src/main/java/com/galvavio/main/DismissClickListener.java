package com.galvavio.main;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; the activity reference is unused here.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    private UpdateResultHandler activity;
    DismissClickListener(UpdateResultHandler activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
}
