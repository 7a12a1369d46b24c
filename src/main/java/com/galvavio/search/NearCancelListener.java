/*
 * Decides, when the waiting dialog is cancelled, whether the list's empty view stays visible. It
 * depends on the shared location and the result list of searchNearList.
 */
package com.galvavio.search;

import android.content.DialogInterface;
import android.view.View;

final class NearCancelListener implements DialogInterface.OnCancelListener {
	private searchNearList activity;
	
	NearCancelListener(searchNearList activity) {
		this.activity = activity;
	}
	
	public final void onCancel(DialogInterface dialog) {
		// The empty view is hidden only when a latitude is known and results exist. A latitude of
		// 0 or an empty result list leaves it shown.
		if (searchNearList.latitude != 0 && activity.resultGoods.size() != 0)
			activity.getListView().getEmptyView().setVisibility(View.GONE);
		else activity.getListView().getEmptyView().setVisibility(View.VISIBLE);
		return;
    }
}
