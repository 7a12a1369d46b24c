package com.galvavio.search;

import android.content.DialogInterface;

/**
 * The distance key is the dialog position as a string.
 */
final class NearSelectListener implements DialogInterface.OnClickListener {
	private searchNearList activity;
	
	NearSelectListener(searchNearList activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.sortType = String.valueOf(which);
		activity.reloadGoods();
	}
}
