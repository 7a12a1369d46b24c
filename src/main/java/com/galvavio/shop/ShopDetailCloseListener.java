/*
 * Click listener that closes the shop detail activity with finish() and sets no result code.
 */
package com.galvavio.shop;

import android.view.View;
import android.view.View.OnClickListener;

final class ShopDetailCloseListener implements OnClickListener
{
	private ShopDetailInfo info;
	
	ShopDetailCloseListener(final ShopDetailInfo activity)
	{
		this.info = activity;
	}
	
	@Override
	public final void onClick(View arg0)
	{
		info.finish();
	}
}
