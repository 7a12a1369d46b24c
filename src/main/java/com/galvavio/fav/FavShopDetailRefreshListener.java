/*
 * Refresh handler for the favorite-shop detail screen: it empties goods and itemMaps before
 * refetching, because the goods handler appends to them; pageNumber and pageInfo are left as they
 * are.
 */
package com.galvavio.fav;

import android.view.View;

final class FavShopDetailRefreshListener implements View.OnClickListener {
	FavShopDetailRefreshListener(myFavShopDetailInfo myfavshopdetailinfo) {
		info = myfavshopdetailinfo;
	}

	@Override
	public final void onClick(View view) {
		info.goods.clear();
		info.itemMaps.clear();
		info.loadBranchGoods();
	}

	private myFavShopDetailInfo info;
}
