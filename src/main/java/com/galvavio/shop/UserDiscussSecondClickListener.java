/*
 * Opens pingLun_list for the current branch of the detail activity, reached through the callback's
 * thread, and passes branch.branchId as the BranchID extra, the same way
 * UserDiscussFirstClickListener does.
 */
package com.galvavio.shop;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvavio.main.pingLun_list;

final class UserDiscussSecondClickListener implements OnClickListener {
	private UserDiscussViewCallback holder;

	UserDiscussSecondClickListener(UserDiscussViewCallback holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {

		final Intent intent = new Intent(holder.holder.detail,
				pingLun_list.class);
		// This throws NullPointerException if detail.branch is still null when clicked.
		intent.putExtra("BranchID", holder.holder.detail.branch.branchId);
		holder.holder.detail.startActivity(intent);
	}
}
