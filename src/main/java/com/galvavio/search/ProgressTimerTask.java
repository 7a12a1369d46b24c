/*
 * Timer tick that increments search_near.progressTicks and closes the progress dialog once loading
 * has been cleared or 100 ticks have passed, then cancels itself and sets loading back to true.
 */
package com.galvavio.search;

import android.app.ProgressDialog;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
    private search_near activity;

    private final ProgressDialog dialog;

    ProgressTimerTask(search_near activity,
            ProgressDialog progressdialog) {
        this.activity = activity;
        dialog = progressdialog;
    }

    public final void run() {
        activity.progressTicks++;
        if (!activity.loading) {
            cancel();
            dialog.dismiss();
            activity.loading = true;
        }
        if (activity.progressTicks >= 100) {
            cancel();
            dialog.dismiss();
            activity.loading = true;
        }
    }
}
