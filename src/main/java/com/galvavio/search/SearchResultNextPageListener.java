/*
 * Requests the next page: pageNumber goes up by one before loadData, so a click after page 1 loads
 * page 2.
 */
package com.galvavio.search;

import android.view.View;

/**
 * 获取更多点击事件
 * */
final class SearchResultNextPageListener implements View.OnClickListener {
	SearchResultNextPageListener(searchResult searchResultActivity) {
		this.result = searchResultActivity;
	}
	/**
	 * 获取更多
	 * */
	public final void onClick(View arg0) {
		result.pageNumber=result.pageNumber+1;
		
		result.loadData();
	}
	private searchResult result;
}
