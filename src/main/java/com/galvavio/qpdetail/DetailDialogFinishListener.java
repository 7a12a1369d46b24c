/*
 * Dialog button handler that finishes the QPonDetailInfo activity, whatever button index it
 * receives, closing the detail screen.
 */
package com.galvavio.qpdetail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DetailDialogFinishListener implements OnClickListener {
	private QPonDetailInfo detailActivity;
	
	DetailDialogFinishListener(QPonDetailInfo activity) {
		detailActivity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		detailActivity.finish();
	}
}
