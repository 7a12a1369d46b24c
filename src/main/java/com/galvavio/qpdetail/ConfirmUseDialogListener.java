/*
 * Dialog button handler that, whichever button it is attached to, calls
 * QPonDetailInfo_inUse.useCoupon with the activity held by the given UseLimitClickListener.
 */
package com.galvavio.qpdetail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ConfirmUseDialogListener implements OnClickListener {
	private UseLimitClickListener holder;
	
	ConfirmUseDialogListener(UseLimitClickListener laListener) {
		holder = laListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QPonDetailInfo_inUse.useCoupon(holder.activity);
	}
}
