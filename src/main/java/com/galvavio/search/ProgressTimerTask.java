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
        activity.pageNumber++;
        if (!activity.autoLoad) {
            cancel();
            dialog.dismiss();
            activity.autoLoad = true;
        }
        if (activity.pageNumber >= 100) {
            cancel();
            dialog.dismiss();
            activity.autoLoad = true;
        }
    }
}
