package com.galvavio.search;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvavio.service.myService;

/**
 * Sets result -1, finishes the screen, and stops myService.
 */
final class NearExitListener implements DialogInterface.OnClickListener {
	private searchNearList activity;
	
	NearExitListener(searchNearList activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.setResult(-1);
		activity.finish();
		activity.stopService(new Intent(activity, myService.class));
	}
}
