/*
 * Opens the pingLun_list screen for the branch shown on the detail activity. It reaches that
 * activity through the callback's thread and passes branch.branchId as the BranchID extra.
 */
package com.galvavio.shop;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvavio.main.pingLun_list;

/**
 * 处理"评论"
 *
 */
final class UserDiscussFirstClickListener implements OnClickListener {
	private UserDiscussViewCallback holder;

	UserDiscussFirstClickListener(UserDiscussViewCallback holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(holder.holder.detail,
				pingLun_list.class);
		// detail.branch must be non-null by the time of the click, or this throws
		// NullPointerException.
		intent.putExtra("BranchID", holder.holder.detail.branch.branchId);
		holder.holder.detail.startActivity(intent);
	}
}
