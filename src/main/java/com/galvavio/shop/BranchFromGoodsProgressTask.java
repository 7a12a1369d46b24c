/*
 * Timer task that counts ticks on the activity's progress field. It dismisses the progress dialog
 * once loading is cleared or progress reaches 100, then sets loading back to true.
 */
package com.galvavio.shop;

import android.app.ProgressDialog;
import android.util.Log;

import java.util.TimerTask;

/**
 * 对话框处理
 *
 */
final class BranchFromGoodsProgressTask extends TimerTask
{
	private ShopDetailInfo_BranchFromGoodsID info;
	private final ProgressDialog dialog;

	BranchFromGoodsProgressTask(final ShopDetailInfo_BranchFromGoodsID activity,
			final ProgressDialog dialog)
	{
		this.info = activity;
		this.dialog = dialog;
	}

	@Override
	public final void run()
	{

		info.progress++;

		if (!info.loading)
		{
			this.cancel();
			dialog.dismiss();
			info.loading = true;

		}

		// If loading never clears, this still closes the dialog when the tick count reaches 100.
		if (info.progress >= 100)
		{
			this.cancel();
			dialog.dismiss();
			info.loading = true;
		}
		Log.v("processbar", String.valueOf(info.loading));

	}
}
