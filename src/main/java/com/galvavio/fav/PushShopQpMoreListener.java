/*
 * Handler for the list's "load more" footer: it raises pushShopQpList.page by one, then
 * fetchGoodsPage sends that new page number to the server.
 */
package com.galvavio.fav;

import android.view.View;

final class PushShopQpMoreListener implements View.OnClickListener {
	private pushShopQpList activity;

	PushShopQpMoreListener(pushShopQpList activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.page = this.activity.page + 1;
		this.activity.fetchGoodsPage();
	}
}
