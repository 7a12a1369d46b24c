/*
 * Timer task that closes the branch-user progress dialog once loading is cleared, or after 100
 * runs. Each run bumps progressTicks. Either exit cancels the task, dismisses the dialog and sets
 * loading back to true, ready for the next load.
 */
package com.galvavio.search;

import android.app.ProgressDialog;

import java.util.TimerTask;

//进度对话框计时类
final class BranchUserProgressTimer extends TimerTask {
	BranchUserProgressTimer(search_near_branchuser userActivity, ProgressDialog progressDialog) {
    	this.activity = userActivity;
    	this.progressDialog = progressDialog;
    }

	public final void run() {
        ++activity.progressTicks;

        // if the data service has reported, we're done
        if ((activity.loading) == false) {
            cancel();
            progressDialog.dismiss();
        	activity.loading = true;
        }

        // give up after 100 ticks
        if (activity.progressTicks >= 100) {
            cancel();
            progressDialog.dismiss();
        	activity.loading = true;
        }
    }

	private search_near_branchuser activity;
    private final ProgressDialog progressDialog;
}
