package com.galvavio.search;

import android.content.DialogInterface;

/**
 * Applies the chosen district; position 0 clears the district filter instead of reading
 * districtIds.
 */
final class DistrictSelectListener implements DialogInterface.OnClickListener {
	private searchResult activity;
	
	DistrictSelectListener(searchResult activity) {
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
