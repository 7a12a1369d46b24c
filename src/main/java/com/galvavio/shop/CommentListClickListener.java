/*
 * On click, opens the comment list screen for the branch held by owner.holder.info, passing its id
 * as "BranchID". It behaves the same as CommentListButtonListener.
 */
package com.galvavio.shop;

import android.content.Intent;
import android.view.View;

import com.galvavio.main.pingLun_list;

final class CommentListClickListener implements View.OnClickListener{
	 private DiscussLoadCallback owner;
	 CommentListClickListener(DiscussLoadCallback discussLoadCallback){
		 owner = discussLoadCallback;
	 }
	 public final void onClick(View v) {
 	     Intent intent = new Intent(owner.holder.info,pingLun_list.class);
 	     intent.putExtra("BranchID", owner.holder.info.branchId);
 	     owner.holder.info.startActivity(intent);
	 }
}
