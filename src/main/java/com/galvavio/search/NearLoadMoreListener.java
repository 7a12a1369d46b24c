/*
 * Requests the next page of nearby goods when the "more" view is clicked.
 */
package com.galvavio.search;

import android.view.View;

final class NearLoadMoreListener implements View.OnClickListener {
	private searchNearResult activity;
	
	NearLoadMoreListener(searchNearResult activity){
		this.activity = activity;
	}
	
	public final void onClick(View arg0) {
		// The page number must be advanced before loadPage runs, so the request asks for the
		// following page.
		activity.pageNumber = activity.pageNumber + 1;
		activity.loadPage();
	}
}
