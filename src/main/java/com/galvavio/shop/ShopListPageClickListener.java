/*
 * Moves to the next page by incrementing pageNumber before it calls loadBranches, so the load uses
 * the new page number.
 */
package com.galvavio.shop;

import android.view.View;
import android.view.View.OnClickListener;

final class ShopListPageClickListener implements OnClickListener {
	private ShopList list;

	ShopListPageClickListener(final ShopList activity) {
		this.list = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		list.pageNumber++;
		list.loadBranches();
	}
}
