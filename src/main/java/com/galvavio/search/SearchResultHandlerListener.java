/*
 * Opens the first-level category dialog through the handler's result activity;
 * SearchResultMessageHandler attaches it to the sort button on state 3.
 */
package com.galvavio.search;

import android.view.View;

/**
 * 一级分类点击事件
 * */
final class SearchResultHandlerListener implements View.OnClickListener {
	SearchResultHandlerListener(SearchResultMessageHandler handler) {
		this.handler = handler;
	}
	
	public final void onClick(View arg0) {
		
		handler.result.showFirstNodeDialog();
	}

	private SearchResultMessageHandler handler;
}
