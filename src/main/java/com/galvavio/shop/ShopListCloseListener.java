/*
 * Click listener that closes the shop list activity with finish() and sets no result.
 */
package com.galvavio.shop;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 用于关闭“商户列表”
 *
 */
final class ShopListCloseListener implements OnClickListener
{
	private ShopList list;

	ShopListCloseListener(final ShopList activity)
	{
		this.list = activity;
	}

	@Override
	public final void onClick(View arg0)
	{
		list.finish();
	}
}
