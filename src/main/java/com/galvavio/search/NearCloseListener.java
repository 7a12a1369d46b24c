/*
 * Closes the searchNearResult screen when the dialog button it is attached to is clicked. The
 * button position is ignored.
 */
package com.galvavio.search;

import android.content.DialogInterface;

final class NearCloseListener implements DialogInterface.OnClickListener {
	private searchNearResult activity;
	
	NearCloseListener(searchNearResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
