/*
 * Dialog button listener that does nothing on click; its qponSearch field is set but never read.
 */
package com.galvavio.search;

import android.content.DialogInterface;

//取消按钮事件
final class QponSearchIgnoreListener implements DialogInterface.OnClickListener {
	QponSearchIgnoreListener(qponSearch searchActivity) {
		this.activity = searchActivity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		
	}

	private qponSearch activity;
}
