package com.galvavio.search;

import android.view.View;

/**
 * Refreshes the task's result screen when the view is clicked.
 */
final class LoadTaskRefreshListener implements View.OnClickListener {
	private SearchResultLoadTask2 holder;
	
	LoadTaskRefreshListener(SearchResultLoadTask2 holder) {
		this.holder = holder;
	}
	
	public final void onClick(View view) {
		holder.result.showFirstNodeDialog();
	}
}
