/*
 * Dialog button listener with an empty click handler; the qponSearch reference it keeps goes
 * unused.
 */
package com.galvavio.search;

import android.content.DialogInterface;

final class QponSearchCloseListener implements DialogInterface.OnClickListener {
	QponSearchCloseListener(qponSearch searchActivity) {
		this.activity = searchActivity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		
	}

	private qponSearch activity;
}
