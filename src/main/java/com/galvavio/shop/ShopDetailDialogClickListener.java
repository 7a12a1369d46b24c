/*
 * Shows an ImageDialog built from the shop's image URL and the sub-web host read from the Global
 * application object.
 */
package com.galvavio.shop;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvavio.dialog.ImageDialog;
import com.galvavio.entity.Global;

final class ShopDetailDialogClickListener implements OnClickListener
{
	private ShopDetailInfo info;
	
	ShopDetailDialogClickListener(final ShopDetailInfo activity)
	{
		this.info = activity;
	}	

	@Override
	public final void onClick(View v)
	{
		// The cast works only if the application class is Global; any other class throws
		// ClassCastException.
		final Global global = (Global) info.getApplicationContext();
		final ImageDialog dialog = new ImageDialog(info,
				info.imageUrl, global.getSubWeb());
		dialog.show();
	}
}
