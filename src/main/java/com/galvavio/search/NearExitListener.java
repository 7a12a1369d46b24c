/*
 * Leaves the nearby list for good. It reports RESULT_OK to the caller, closes searchNearList and
 * stops myService.
 */
package com.galvavio.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.galvavio.service.myService;

/**
 * Sets RESULT_OK, finishes the screen, and stops myService.
 */
final class NearExitListener implements DialogInterface.OnClickListener {
	private searchNearList activity;
	
	NearExitListener(searchNearList activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_OK);
		// The service is stopped after finish is requested. finish does not destroy the activity
		// at once, so the activity can still be used as the Context here.
		activity.finish();
		activity.stopService(new Intent(activity, myService.class));
	}
}
