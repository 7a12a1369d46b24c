/*
 * Click handler that advances the detail screen's pageNumber by one and then calls loadBranchGoods
 * to load goods again.
 */
package com.galvavio.fav;

import android.view.View;

final class FavDetailRefreshListener implements View.OnClickListener {
	private myFavShopDetailInfo info;

	FavDetailRefreshListener(myFavShopDetailInfo info) {
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		this.info.pageNumber = this.info.pageNumber + 1;
		this.info.loadBranchGoods();
	}
}
