/*
 * Dialog button handler for the favorite-shop list's action dialog; pressing it only dismisses the
 * dialog.
 */
package com.galvavio.fav;

import android.content.DialogInterface;

final class FavShopDismissListener implements
		android.content.DialogInterface.OnClickListener {
	FavShopDismissListener(myFavShopList myfavshoplist) {
		shopList = myfavshoplist;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}

	private myFavShopList shopList;
}
