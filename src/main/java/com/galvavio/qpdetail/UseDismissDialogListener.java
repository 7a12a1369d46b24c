/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the QPonDetailInfo_inUse
 * it holds is not touched.
 */
package com.galvavio.qpdetail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class UseDismissDialogListener implements OnClickListener {
	private QPonDetailInfo_inUse inUseActivity;
	
	UseDismissDialogListener(QPonDetailInfo_inUse activity) {
		inUseActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
