/*
 * Cancelling the dialog dismisses it and finishes the activity held by the UpdateResultHandler, so
 * that screen closes as well.
 */
package com.galvavio.main;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    private UpdateResultHandler handler;
    FinishOnCancelListener(UpdateResultHandler handler) {
        this.handler = handler;
    }
    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        this.handler.activity.finish();
    }
}
