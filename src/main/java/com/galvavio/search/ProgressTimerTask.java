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
        activity.tickCount++;
        if (!activity.isWaiting) {
            cancel();
            dialog.dismiss();
            activity.isWaiting = true;
        }
        if (activity.tickCount >= 100) {
            cancel();
            dialog.dismiss();
            activity.isWaiting = true;
        }
    }
}
