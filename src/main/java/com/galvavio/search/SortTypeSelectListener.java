package com.galvavio.search;

import android.content.DialogInterface;

/**
 * Stores the chosen list position itself, as a string, as the sort type, then reloads.
 */
final class SortTypeSelectListener implements DialogInterface.OnClickListener {
	private searchResult activity;
	
	SortTypeSelectListener(searchResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.sortType = String.valueOf(which);
		searchResult.reload(activity);
	}
}
