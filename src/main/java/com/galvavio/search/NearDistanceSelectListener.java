/*
 * Applies a distance picked from the dialog to searchNearResult and reloads the goods with it.
 */
package com.galvavio.search;

import android.content.DialogInterface;

final class NearDistanceSelectListener implements DialogInterface.OnClickListener {
	private searchNearResult activity;
	
	NearDistanceSelectListener(searchNearResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// The index is kept so the handler can later show the same option on the sort button.
		activity.distanceIndex = which;
		String distance = String.valueOf(activity.distanceOptions[which]);
		// Only the metre unit character is stripped. For example, an option of "500米" stores
		// "500".
		activity.distance = distance.replace("米", "");
		activity.reloadGoods();
	}
}
