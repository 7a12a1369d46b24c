/*
 * Click listener that closes the branch-from-goods activity and reports RESULT_OK to the activity
 * that started it for a result.
 */
package com.galvavio.shop;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 用于关闭“活动”
 *
 */
final class BranchFromGoodsCancelListener implements OnClickListener
{
	private ShopDetailInfo_BranchFromGoodsID activity;

	BranchFromGoodsCancelListener(ShopDetailInfo_BranchFromGoodsID grid)
	{
		this.activity = grid;
	}

	@Override
	public final void onClick(View arg0)
	{

		// Sends RESULT_OK before finishing.
		activity.setResult(Activity.RESULT_OK);
		// setResult has to come before finish(), or the result is not delivered when the activity
		// closes.
		activity.finish();

	}
}
