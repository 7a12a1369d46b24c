/*
 * Back-button handler that closes the favorite-coupon list activity by calling its finish().
 */
package com.galvavio.fav;

import android.view.View;

final class FavQponFinishListener implements View.OnClickListener {
	FavQponFinishListener(myFavQponList myfavqponlist) {
		qponList = myfavqponlist;
	}

	@Override
	public final void onClick(View view) {
		qponList.finish();
	}

	private myFavQponList qponList;
}
