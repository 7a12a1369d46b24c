/*
 * A dialog button listener with no action. The button still closes the dialog but changes nothing.
 */
package com.galvavio.search;

import android.content.DialogInterface;

final class NearNoopListener implements DialogInterface.OnClickListener {
	private searchNearList activity;
	
	NearNoopListener(searchNearList activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int id) {}
}
