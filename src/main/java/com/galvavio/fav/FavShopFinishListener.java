/*
 * Back-button handler that finishes the favorite-shop list activity.
 */
package com.galvavio.fav;

import android.view.View;

final class FavShopFinishListener implements android.view.View.OnClickListener {
	FavShopFinishListener(myFavShopList myfavshoplist) {
		shopList = myfavshoplist;
	}

	@Override
	public final void onClick(View view) {
		shopList.finish();
	}

	private myFavShopList shopList;
}
