/*
 * Dialog button listener that closes the shop detail activity whichever button is pressed,
 * ignoring the dialog and the button index.
 */
package com.galvavio.shop;

import android.content.DialogInterface;

final class ShopDetailDialogCloseListener implements
		DialogInterface.OnClickListener
{
	private ShopDetailInfo info;

	ShopDetailDialogCloseListener(final ShopDetailInfo activity)
	{
		this.info = activity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		info.finish();
	}
}
