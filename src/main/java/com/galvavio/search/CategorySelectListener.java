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
		activity.districtSelection = which;
		if (which == 0) {
			activity.districtId = "";
			activity.bussDistrictId = "";
		} else {
			activity.districtId = String.valueOf(activity.districtIds.split(",")[which]);
			// The business-district filter is cleared in both branches here.
			activity.bussDistrictId = "";
		}
		activity.special = "1";
		searchResult.reload(activity);
	}
}
