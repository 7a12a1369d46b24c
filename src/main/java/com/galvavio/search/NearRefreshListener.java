/*
 * Reloads the nearby goods of searchNearResult when the bound view is clicked.
 */
package com.galvavio.search;

import android.view.View;

final class NearRefreshListener implements View.OnClickListener {
	private searchNearResult activity;
	
	NearRefreshListener(searchNearResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		activity.reloadGoods();
	}
}
