/*
 * Applies a category picked from the dialog to searchNearResult and reloads the goods for it.
 */
package com.galvavio.search;

import android.content.DialogInterface;

final class NearResultNodeSelectListener implements DialogInterface.OnClickListener {
	private searchNearResult activity;
	
	NearResultNodeSelectListener(searchNearResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.qpTypeSelection = which;
		// The names and ids lists share the dialog position, so both must list categories in the
		// same order.
		activity.nodeNameText = activity.nodeNameList.split(",")[which];
		activity.firstNodeId = String.valueOf(activity.nodeIds.split(",")[which]);
		activity.reloadGoods();
	}
}
