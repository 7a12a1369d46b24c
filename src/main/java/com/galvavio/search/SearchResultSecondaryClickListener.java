/*
 * Opens the district dialog through the handler's result activity; SearchResultMessageHandler
 * attaches this listener to the district button on states 3 and 2.
 */
package com.galvavio.search;

import android.view.View;

/**
 * 二级分类点击事件
 * */
final class SearchResultSecondaryClickListener implements View.OnClickListener {
	SearchResultSecondaryClickListener(SearchResultMessageHandler handler) {
		this.handler = handler;
	}
	
	public final void onClick(View arg0) {
		handler.result.showDistrictDialog();
		
	}
	private SearchResultMessageHandler handler;
}
