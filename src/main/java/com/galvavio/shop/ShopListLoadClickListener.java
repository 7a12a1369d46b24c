/*
 * Click listener that calls the static ShopList.reloadBranches with the shop list activity it was
 * built with.
 */
package com.galvavio.shop;

import android.view.View;
import android.view.View.OnClickListener;

final class ShopListLoadClickListener implements OnClickListener {
	private ShopList list;

	ShopListLoadClickListener(final ShopList activity) {
		this.list = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		ShopList.reloadBranches(list);
	}
}
