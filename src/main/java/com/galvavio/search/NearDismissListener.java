/*
 * Dismisses the progress dialog held by searchNearList when a dialog button is clicked. The
 * activity itself stays open.
 */
package com.galvavio.search;

import android.content.DialogInterface;

final class NearDismissListener implements DialogInterface.OnClickListener {
	private searchNearList activity;
	
	NearDismissListener(searchNearList activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int id) {
		activity.progressDialog.dismiss();
	}
}
