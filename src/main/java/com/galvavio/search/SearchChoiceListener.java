package com.galvavio.search;

import android.content.DialogInterface;

/**
 * The dialog position indexes both comma-separated category lists, so their order must match.
 */
final class SearchChoiceListener implements DialogInterface.OnClickListener {
	private searchNearResult activity;
	
	SearchChoiceListener(searchNearResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.categoryIndex = which;
		activity.categoryText = activity.categoryLabels.split(",")[which];
		activity.categoryValue = String.valueOf(activity.categoryValues.split(",")[which]);
		activity.loadResults();
	}
}
