package com.galvavio.search;

import android.content.DialogInterface;

/**
 * Applies the chosen category; the dialog position indexes both comma-separated lists, so
 * firstNodeIds and firstNodeNames must stay in the same order.
 */
final class FirstNodeSelectListener implements DialogInterface.OnClickListener {
	private searchResult activity;
	
	FirstNodeSelectListener(searchResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.qpTypeSelection = which;
		activity.firstNodeId = String.valueOf(activity.firstNodeIds.split(",")[which]);
		activity.categoryLabel = activity.firstNodeNames.split(",")[which];
		// With a keyword present the query runs in mode "0", otherwise in mode "1".
		if (activity.keyword.length() > 0) {
			activity.special = "0";
		} else activity.special = "1";
		searchResult.reload(activity);
	}
}
