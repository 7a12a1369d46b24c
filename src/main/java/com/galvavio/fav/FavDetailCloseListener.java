/*
 * Click handler that closes the myFavShopDetailInfo screen it was built with by calling finish on
 * it.
 */
package com.galvavio.fav;

import android.view.View;

final class FavDetailCloseListener implements View.OnClickListener {
	private myFavShopDetailInfo info;

	FavDetailCloseListener(myFavShopDetailInfo info) {
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		info.finish();
	}
}
