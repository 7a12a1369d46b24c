/*
 * The click finishes the result activity directly, without setting any result code.
 */
package com.galvavio.search;

import android.view.View;

/**
 * 列表关闭按钮点击事件
 * */
final class SearchResultCloseListener implements View.OnClickListener {
	SearchResultCloseListener(searchResult searchResultActivity) {
		this.result = searchResultActivity;
	}

	public final void onClick(View paramView) {
		this.result.finish();
	}

	private searchResult result;
}
