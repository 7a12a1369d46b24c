package com.galvavio.search;

import android.content.DialogInterface;

/**
 * Category names and ids are indexed by the same position, so both lists must match in order.
 */
final class NearListNodeSelectListener implements DialogInterface.OnClickListener {
	private searchNearList activity;
	
	NearListNodeSelectListener(searchNearList activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.qpTypeSelection = which;
		activity.sortLabel = activity.nodeNameList.split(",")[which];
		activity.firstNodeId = String.valueOf(activity.nodeIds.split(",")[which]);
		activity.reloadGoods();
	}
}
