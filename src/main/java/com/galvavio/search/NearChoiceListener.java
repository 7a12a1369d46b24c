package com.galvavio.search;

import android.content.DialogInterface;

/**
 * Sort labels and values are indexed by the same position, so both lists must match in order.
 */
final class NearChoiceListener implements DialogInterface.OnClickListener {
	private searchNearList activity;
	
	NearChoiceListener(searchNearList activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.sortIndex = which;
		activity.sortText = activity.sortLabels.split(",")[which];
		activity.sortValue = String.valueOf(activity.sortValues.split(",")[which]);
		activity.reload();
	}
}
