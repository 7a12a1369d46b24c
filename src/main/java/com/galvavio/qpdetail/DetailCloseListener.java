/*
 * Click handler that finishes the given QPonDetailInfo activity when its view is tapped, closing
 * the detail screen.
 */
package com.galvavio.qpdetail;

import android.view.View;
import android.view.View.OnClickListener;

final class DetailCloseListener implements OnClickListener {
	private QPonDetailInfo detailActivity;

	DetailCloseListener(QPonDetailInfo activity) {
		detailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		detailActivity.finish();
	}
}
