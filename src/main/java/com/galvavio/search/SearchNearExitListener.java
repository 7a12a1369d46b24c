/*
 * Exit confirmation for search_near. The click sets RESULT_OK, finishes the activity and stops
 * myService, the same three steps the other exit listeners take.
 */
package com.galvavio.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.galvavio.service.myService;

//退出按钮事件
final class SearchNearExitListener implements DialogInterface.OnClickListener {
	SearchNearExitListener(search_near nearActivity) {
		this.nearActivity = nearActivity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		nearActivity.setResult(Activity.RESULT_OK);
		nearActivity.finish();
		nearActivity.stopService(new Intent(nearActivity, myService.class));
	}

	private search_near nearActivity;
}
