/*
 * Starts a fresh LocationWaitTask for searchNearList when the retry button of the dialog is
 * clicked.
 */
package com.galvavio.search;

import android.content.DialogInterface;

final class NearRetryListener implements DialogInterface.OnClickListener {
	private searchNearList activity;
	
	NearRetryListener(searchNearList activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int id) {
		// A new task is created on every click. An AsyncTask instance can run only once.
		LocationWaitTask locationWaitTask = new LocationWaitTask(activity);
		locationWaitTask.execute();
	}
}
