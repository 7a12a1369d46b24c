package com.galvavio.shop;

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

		// Sends result code -1 before finishing, so the caller's onActivityResult sees this as a
		// cancel.
		activity.setResult(-1);
		activity.finish();

	}
}
