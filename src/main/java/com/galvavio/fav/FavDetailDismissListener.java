/*
 * Dialog button handler that finishes the whole myFavShopDetailInfo activity, whichever button was
 * pressed.
 */
package com.galvavio.fav;

import android.content.DialogInterface;

final class FavDetailDismissListener implements DialogInterface.OnClickListener {
	private myFavShopDetailInfo info;

	FavDetailDismissListener(myFavShopDetailInfo info) {
		this.info = info;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		info.finish();
	}
}
