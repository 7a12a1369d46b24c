package com.galvavio.search;

import android.content.DialogInterface;

/**
 * The sort type is the dialog position as a string.
 */
final class NearListSortSelectListener implements DialogInterface.OnClickListener {
	private searchNearList activity;
	
	NearListSortSelectListener(searchNearList activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.sortType = String.valueOf(which);
		activity.reloadGoods();
	}
}
