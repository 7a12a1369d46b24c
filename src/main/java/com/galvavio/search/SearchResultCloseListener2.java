package com.galvavio.search;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the search result screen, whichever button was pressed.
 */
final class SearchResultCloseListener2 implements DialogInterface.OnClickListener {
	private searchResult activity;
	
	SearchResultCloseListener2(searchResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
