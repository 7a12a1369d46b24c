/*
 * Starts a keyword search when a keyword grid cell is tapped. The cell position indexes the
 * activity's keywordList, and positions beyond its size are ignored. The label becomes the search
 * keyword and the category, district and special filters are reset; startSearchResult is called
 * last, after all these fields are set.
 */
package com.galvavio.search;

import android.view.View;
import android.widget.AdapterView;

import com.galvavio.entity.Keyword;

final class KeywordItemClickListener implements AdapterView.OnItemClickListener {
	private KeywordCallback callback;

	KeywordItemClickListener(KeywordCallback keywordCallback) {
		this.callback = keywordCallback;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position < callback.searchActivity.keywordList.size()) {
			Keyword keyword = callback.searchActivity.keywordList.get(position);
			callback.searchActivity.keyword = keyword.label;
			// clear the category
			callback.searchActivity.firstNodeId = "";
			callback.searchActivity.selectDistrictType();

			// clear the filter
			callback.searchActivity.bussDistrictId = "";
			callback.searchActivity.special = "0";

			
			callback.searchActivity.startSearchResult();
		}
	}
}
