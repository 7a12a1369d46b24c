/*
 * In a list dialog whichButton is the tapped item's index into keywords. That entry becomes
 * firstNodeId and is then passed to searchByBussDistrict.
 */
package com.galvavio.search;

import android.content.DialogInterface;

// OK事件，调用搜索方法（搜索建议）
final class SearchSuggestionClickListener implements     DialogInterface.OnClickListener {
	SearchSuggestionClickListener(qponSearch searchActivity, String[] keywords) {
		this.activity = searchActivity;
		this.keywords=keywords;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.firstNodeId = keywords[whichButton].toString();
		activity.searchByBussDistrict(activity.firstNodeId);
	}

	private qponSearch activity;
	private final String[] keywords;
}
