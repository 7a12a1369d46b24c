/*
 * Dialog button listener whose click handler does nothing; the activity it stores is never read.
 */
package com.galvavio.search;

import android.content.DialogInterface;

//退出对话框事件
final class BranchUserNoopListener implements DialogInterface.OnClickListener {
	BranchUserNoopListener(search_near_branchuser userActivity) {
		this.activity = userActivity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
	}

	private search_near_branchuser activity;
}
