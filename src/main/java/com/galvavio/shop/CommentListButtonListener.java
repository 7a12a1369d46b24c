/*
 * Starts pingLun_list for the current branch. owner.holder.info serves both as the launching
 * Activity and as the source of the branch id passed as "BranchID".
 */
package com.galvavio.shop;

import android.content.Intent;
import android.view.View;

import com.galvavio.main.pingLun_list;

final class CommentListButtonListener implements View.OnClickListener{
	private DiscussLoadCallback owner;
	CommentListButtonListener(DiscussLoadCallback discussLoadCallback){
		owner = discussLoadCallback;
	}
	public final void onClick(View v) {
		Intent intent = new Intent(owner.holder.info,pingLun_list.class);
	 	intent.putExtra("BranchID", owner.holder.info.branchId);
	 	owner.holder.info.startActivity(intent);
	}
}
