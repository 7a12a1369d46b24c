/*
 * Closes searchNearResult when the bound view, such as a back button, is clicked.
 */
package com.galvavio.search;

import android.view.View;

final class NearFinishListener implements View.OnClickListener {
	private searchNearResult activity;
	
	NearFinishListener(searchNearResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(View arg0) {
		activity.finish();
	}
}
