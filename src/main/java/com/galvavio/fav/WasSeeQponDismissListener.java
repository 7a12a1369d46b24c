/*
 * Dialog button handler that closes only the dialog it was clicked in and leaves the
 * WasSeeQponList screen open.
 */
package com.galvavio.fav;

import android.content.DialogInterface;

final class WasSeeQponDismissListener implements DialogInterface.OnClickListener {
	private WasSeeQponList list;
	
	WasSeeQponDismissListener(WasSeeQponList list) {
		this.list = list;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
