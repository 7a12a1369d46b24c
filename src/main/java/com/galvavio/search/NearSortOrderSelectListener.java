/*
 * Stores the picked sort order of searchNearResult and reloads the goods with it.
 */
package com.galvavio.search;

import android.content.DialogInterface;

final class NearSortOrderSelectListener implements DialogInterface.OnClickListener {
	private searchNearResult activity;
	
	NearSortOrderSelectListener(searchNearResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog position itself becomes the sort code. For example, the third entry gives
		// "2".
		activity.sortType = String.valueOf(which);
		activity.reloadGoods();
	}
}
