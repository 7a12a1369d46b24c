package com.galvavio.search;

import android.content.DialogInterface;

/**
 * Applies the chosen category; position 0 clears the category filter instead of reading
 * categoryValues.
 */
final class CategorySelectListener implements DialogInterface.OnClickListener {
	private searchResult activity;
	
	CategorySelectListener(searchResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.categoryIndex = which;
		if (which == 0) {
			activity.categoryValue = "";
			activity.categoryText = "";
		} else {
			activity.categoryValue = String.valueOf(activity.categoryValues.split(",")[which]);
			// The category text is cleared in both branches here.
			activity.categoryText = "";
		}
		activity.queryMode = "1";
		activity.loadResults();
	}
}
