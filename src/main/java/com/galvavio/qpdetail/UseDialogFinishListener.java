/*
 * Dialog button handler that finishes the QPonDetailInfo_inUse activity, whatever button index it
 * receives, closing the in-use screen.
 */
package com.galvavio.qpdetail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class UseDialogFinishListener implements OnClickListener {
	private QPonDetailInfo_inUse inUseActivity;
	
	UseDialogFinishListener(QPonDetailInfo_inUse activity) {
		inUseActivity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		inUseActivity.finish();
	}
}
