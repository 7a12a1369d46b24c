/*
 * Refresh-button handler that makes the favorite-coupon list reread its entries from the database
 * through loadFavorites.
 */
package com.galvavio.fav;

import android.view.View;

final class FavQponRefreshListener implements View.OnClickListener {
	FavQponRefreshListener(myFavQponList myfavqponlist) {
		qponList = myfavqponlist;
	}

	@Override
	public final void onClick(View view) {
		qponList.loadFavorites();
	}

	private myFavQponList qponList;
}
