/*
 * Opens the pinglun_submit screen for the current shop, passing its name and id as the BranchName
 * and BranchID extras.
 */
package com.galvavio.shop;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvavio.main.pinglun_submit;

final class ShopDetailCommentClickListener implements OnClickListener
{
	private ShopDetailInfo info;

	ShopDetailCommentClickListener(final ShopDetailInfo activity) {
		this.info = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(info, pinglun_submit.class);
		intent.putExtra("BranchName", info.branchName);
		intent.putExtra("BranchID", info.branchId);
		// setFlags replaces any flags already on the intent instead of adding to them.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		info.startActivity(intent);
	}
}
