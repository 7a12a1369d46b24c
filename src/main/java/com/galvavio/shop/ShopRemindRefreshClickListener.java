/*
 * Click listener that refreshes the remind list by calling the static ShopRemindList.reloadHistory
 * with the activity passed at construction.
 */
package com.galvavio.shop;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 用于刷新“商户提醒列表”
 *
 */
final class ShopRemindRefreshClickListener implements OnClickListener {
	private ShopRemindList list;

	ShopRemindRefreshClickListener(final ShopRemindList activity) {
		this.list = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		ShopRemindList.reloadHistory(list);
	}
}
