/*
 * Dialog button handler built with a UseLimitClickListener whose onClick takes no action; the held
 * listener is not read.
 */
package com.galvavio.qpdetail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class NoOpDialogListener implements OnClickListener {
	private UseLimitClickListener holder;
	
	NoOpDialogListener(UseLimitClickListener laListener) {
		holder = laListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
