/*
 * Routes the button tap to the activity's onSearchRequested, the standard Activity entry point for
 * starting search.
 */
package com.galvavio.search;

import android.view.View;

//搜索按钮点击事件
final class SearchButtonClickListener implements View.OnClickListener {
	SearchButtonClickListener(qponSearch searchActivity) {
		this.activity = searchActivity;
	}

	public final void onClick(View button) {
		activity.onSearchRequested();
	}

	private qponSearch activity;
}
