/*
 * Dialog click handler that closes the owning pingLun_list activity with finish(), whichever
 * button was pressed.
 */
package com.galvavio.main;

import android.content.DialogInterface;

final class ListFinishClickListener implements DialogInterface.OnClickListener {
	private pingLun_list owner;
	ListFinishClickListener(pingLun_list owner){
		this.owner=owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	     owner.finish();
	}
}
