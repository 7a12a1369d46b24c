/*
 * Click handler for the shop icon on the favorite-shop detail screen: it opens an ImageDialog for
 * the screen's imageUrl, passing the sub-web host read from the Global application object.
 */
package com.galvavio.fav;

import android.view.View;

import com.galvavio.dialog.ImageDialog;
import com.galvavio.entity.Global;

final class FavShopDetailDialogListener implements View.OnClickListener {
	FavShopDetailDialogListener(myFavShopDetailInfo myfavshopdetailinfo) {
		info = myfavshopdetailinfo;
	}

	@Override
	public final void onClick(View view) {
		Global global = (Global) info.getApplicationContext();
		ImageDialog dialog = new ImageDialog(info,
				info.imageUrl, global.getSubWeb());
		dialog.show();
	}

	private myFavShopDetailInfo info;
}
