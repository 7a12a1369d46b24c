/*
 * Cancel listener for QPonDetailInfo_inUse dialogs whose onCancel takes no action, so cancelling
 * only closes the dialog.
 */
package com.galvavio.qpdetail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class NoOpCancelListener implements OnCancelListener {
	private QPonDetailInfo_inUse inUseActivity;
	
	NoOpCancelListener(QPonDetailInfo_inUse activity) {
		inUseActivity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Do nothing
	}
}
