/*
 * Dialog button listener whose click handler is empty; the search_near reference is kept but
 * unused.
 */
package com.galvavio.search;

import android.content.DialogInterface;

//按钮事件
final class SearchNearNoopListener implements DialogInterface.OnClickListener {
	SearchNearNoopListener(search_near nearActivity) {
		this.nearActivity = nearActivity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
	}

	private search_near nearActivity;
}
