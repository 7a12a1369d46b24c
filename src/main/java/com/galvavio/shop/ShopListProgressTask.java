/*
 * Timer task that counts ticks on the shop list's progress field. It dismisses the progress dialog
 * when loading clears or progress reaches 100, then sets loading back to true.
 */
package com.galvavio.shop;

import android.app.ProgressDialog;
import android.util.Log;

import java.util.TimerTask;

/**
 * 对话框处理“商户列表”
 *
 */
final class ShopListProgressTask extends TimerTask
{
	private ShopList list;
	private final ProgressDialog dialog;

	ShopListProgressTask(ShopList activity, ProgressDialog dialog)
	{
		this.list = activity;
		this.dialog = dialog;
	}

	@Override
	public final void run()
	{

		list.progress++;

		if (!list.loading)
		{
			this.cancel();
			dialog.dismiss();
			list.loading = true;

		}

		// Both checks can fire in the same run, and calling cancel and dismiss a second time has
		// no further effect.
		if (list.progress >= 100)
		{
			this.cancel();
			dialog.dismiss();
			list.loading = true;
		}
		Log.v("processbar", String.valueOf(list.loading));

	}
}
