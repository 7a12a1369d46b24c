/*
 * Dialog button handler for the favorite-coupon list's action dialog; pressing it only dismisses
 * the dialog and changes no data.
 */
package com.galvavio.fav;

import android.content.DialogInterface;

final class FavQponDismissListener implements DialogInterface.OnClickListener {
	FavQponDismissListener(myFavQponList myfavqponlist) {
		qponList = myfavqponlist;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}

	private myFavQponList qponList;
}
