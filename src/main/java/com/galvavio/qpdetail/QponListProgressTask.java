/*
 * Timer tick that closes qponList's progress dialog. Each run increments progress; the dialog is
 * dismissed and the task cancelled when loadFinished has been cleared by GoodsListResultHandler or
 * once progress reaches 100, and loadFinished is then set back to true.
 */
package com.galvavio.qpdetail;

import android.app.ProgressDialog;

import java.util.TimerTask;

final class QponListProgressTask extends TimerTask {
	private qponList listActivity;
	private final ProgressDialog progressDialog;
	
	QponListProgressTask(qponList activity, ProgressDialog pd) {
		listActivity = activity;
		progressDialog = pd;
	}
	
	@Override
	public final void run() {
		listActivity.progress++;
		// A false loadFinished means a result has arrived; resetting it to true keeps the next
		// load's check meaningful.
		if (!listActivity.loadFinished) {
			this.cancel();
			this.progressDialog.dismiss();
			listActivity.loadFinished = true;
		}
		// Timeout path: e.g. with progress starting at 0, the hundredth tick dismisses the dialog
		// even if no result came.
		if (listActivity.progress >= 100) {
			this.cancel();
			this.progressDialog.dismiss();
			listActivity.loadFinished = true;
		}
		String.valueOf(listActivity.loadFinished);
	}
}
