/*
 * Refresh-button handler that reloads the favorite-shop list through loadFavoriteShops.
 */
package com.galvavio.fav;

import android.view.View;

final class FavShopRefreshListener implements View.OnClickListener {
	FavShopRefreshListener(myFavShopList myfavshoplist) {
		shopList = myfavshoplist;
	}

	@Override
	public final void onClick(View view) {
		shopList.loadFavoriteShops();
	}

	private myFavShopList shopList;
}
