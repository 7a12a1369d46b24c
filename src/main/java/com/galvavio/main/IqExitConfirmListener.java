/*
 * Exit confirmation for myIQ: sets RESULT_OK, finishes the activity, then stops myService;
 * shopService is not stopped from here.
 */
package com.galvavio.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.galvavio.service.myService;

final class IqExitConfirmListener implements DialogInterface.OnClickListener {
	private myIQ iqActivity;

	IqExitConfirmListener(myIQ iqActivity) {
		this.iqActivity = iqActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		iqActivity.setResult(Activity.RESULT_OK);
		iqActivity.finish();
		iqActivity.stopService(new Intent(iqActivity, myService.class));
	}
}
