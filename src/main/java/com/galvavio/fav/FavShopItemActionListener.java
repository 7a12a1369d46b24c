/*
 * Handles a choice in the favorite-shop long-press dialog, deleting one saved branch by id or
 * every saved branch, then reloading the shop list.
 */
package com.galvavio.fav;

import android.content.DialogInterface;

import com.galvavio.database.BranchDao;

final class FavShopItemActionListener implements android.content.DialogInterface.OnClickListener {
	FavShopItemActionListener(myFavShopList myfavshoplist, String items[], long id) {
		shopList = myfavshoplist;
		this.items = items;
		this.id = id;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		// The label prefix decides the action; with items {删除, 清空}, whichButton 1 removes all
		// branches, not just the pressed one.
		if (items[whichButton].startsWith("删除")) {
			BranchDao brandao = new BranchDao(shopList);
			brandao.deleteBranchById(id);
			shopList.loadFavoriteShops();
		}
		if (items[whichButton].startsWith("清空")) {
			BranchDao brandao2 = new BranchDao(shopList);
			brandao2.deleteAllBranches();
			shopList.loadFavoriteShops();
		}
	}

	private myFavShopList shopList;
	private final String items[];
	private final long id;
}
