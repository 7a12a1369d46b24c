/*
 * Handles a choice in the favorite-coupon long-press dialog: the chosen label picks between
 * deleting one saved entry by id and clearing every entry stored under the list's favType, and the
 * list then reloads from the database.
 */
package com.galvavio.fav;

import android.content.DialogInterface;

import com.galvavio.database.GoodsDao;

final class FavQponItemActionListener implements DialogInterface.OnClickListener {
	FavQponItemActionListener(myFavQponList myfavqponlist, String items[], long id) {
		qponList = myfavqponlist;
		this.items = items;
		this.id = id;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		// Matching is by label prefix, so items must be the same array given to setItems;
		// whichButton indexes it directly.
		if (items[whichButton].startsWith("删除")) {
			GoodsDao goodsdao = new GoodsDao(qponList);
			goodsdao.deleteGoodsById(id);
			qponList.loadFavorites();
		}
		if (items[whichButton].startsWith("清空")) {
			GoodsDao goodsdao1 = new GoodsDao(qponList);
			goodsdao1.deleteGoodsBySaveType(qponList.favType);
			qponList.loadFavorites();
		}
	}

	private myFavQponList qponList;
	private final String items[];
	private final long id;
}
