/*
 * Exit confirmation for main: sets RESULT_OK, finishes the activity and stops both myService and
 * shopService; main.onDestroy stops the same two services again.
 */
package com.galvavio.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.galvavio.service.myService;
import com.galvavio.service.shopService;

final class MainExitConfirmListener implements DialogInterface.OnClickListener {
	private main mainActivity;

	MainExitConfirmListener(main mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		mainActivity.setResult(Activity.RESULT_OK);
		mainActivity.finish();
		mainActivity.stopService(new Intent(mainActivity, myService.class));
		mainActivity.stopService(new Intent(mainActivity, shopService.class));
	}
}
