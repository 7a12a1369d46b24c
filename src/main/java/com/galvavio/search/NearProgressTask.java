package com.galvavio.search;

import android.app.ProgressDialog;

import java.util.TimerTask;

/**
 * Timer task that counts ticks and closes the progress dialog, stopping itself.
 */
final class NearProgressTask extends TimerTask {
	private searchNearResult activity;
	private final ProgressDialog dialog;
	
	NearProgressTask(searchNearResult activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public final void run() {
		activity.progressTicks++;
		// The dialog closes as soon as loading is false, or after 200 ticks; both paths set
		// loading.
		if (!activity.loading) {
			cancel();
			dialog.dismiss();
			activity.loading = true;
		}
		if (activity.progressTicks >= 200) {
			cancel();
			dialog.dismiss();
			activity.loading = true;
		}
	}
}
