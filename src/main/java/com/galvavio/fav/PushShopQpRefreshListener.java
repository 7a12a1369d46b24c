package com.galvavio.fav;

import android.view.View;

/**
 * Clears both lists and reloads from the first page, keeping pageInfo.
 */
final class PushShopQpRefreshListener implements View.OnClickListener {
	private pushShopQpList activity;
	
	PushShopQpRefreshListener(pushShopQpList activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Both lists are cleared together so their indices stay aligned.
		this.activity.goods.clear();
		this.activity.goodsMaps.clear();
		this.activity.page = 1;
		this.activity.startLoading();
	}
}
