/*
 * Timer task that dismisses the search screen's progress dialog when firstLoad turns false, as
 * QponFirstNodeCallback and QponSearchMessageHandler set it, or after 100 runs. Each exit cancels
 * the task and sets firstLoad back to true.
 */
package com.galvavio.search;

import android.app.ProgressDialog;

import java.util.TimerTask;

// 进度条计时器
final class QponSearchProgressTimer extends TimerTask {
    QponSearchProgressTimer(qponSearch searchActivity,
			ProgressDialog progressDialog) {
		this.searchActivity = searchActivity;
		this.progressDialog = progressDialog;
	}

	public final void run() {
        ++searchActivity.progressTicks;

        // if the data service has reported, we're done
        if (searchActivity.firstLoad == false) {
            cancel();
            progressDialog.dismiss();
        	searchActivity.firstLoad = true;
        }

        // give up after 100 ticks
        if (searchActivity.progressTicks >= 100) {
            cancel();
            progressDialog.dismiss();
        	searchActivity.firstLoad = true;
        }
    }

	private qponSearch searchActivity;
    private final ProgressDialog progressDialog;
}
