/*
 * Closes the searchResult screen when the dialog button it is attached to is clicked. The button
 * position is ignored.
 */
package com.galvavio.search;

import android.content.DialogInterface;

final class SearchResultDialogCloseListener implements DialogInterface.OnClickListener {
	private searchResult activity;
	
	SearchResultDialogCloseListener(searchResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
