/*
 * Confirms exit from the near-branch-user screen. It sets RESULT_OK, finishes the activity, then
 * stops myService through an intent built from the same activity.
 */
package com.galvavio.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.galvavio.service.myService;

//退出对话框事件
final class SearchNearBranchUserExitListener implements DialogInterface.OnClickListener {
	SearchNearBranchUserExitListener(search_near_branchuser userActivity) {
		this.activity = userActivity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.stopService(new Intent(activity, myService.class));
	}

	private search_near_branchuser activity;
}
