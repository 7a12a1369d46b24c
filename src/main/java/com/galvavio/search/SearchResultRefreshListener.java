/*
 * Delegates the refresh tap to the static searchResult.reload, passing this activity, which does
 * the actual reload.
 */
package com.galvavio.search;

import android.view.View;

/**
 * 列表刷新按钮点击事件
 * */
final class SearchResultRefreshListener implements View.OnClickListener {
	SearchResultRefreshListener(searchResult searchResultActivity) {
		this.result = searchResultActivity;
	}

	public final void onClick(View paramView) {
		searchResult.reload(this.result);
	}

	private searchResult result;
}
