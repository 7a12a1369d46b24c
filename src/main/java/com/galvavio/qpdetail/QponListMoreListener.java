/*
 * Load-more handler that advances qponList.pageNumber by one and then calls loadData;
 * GoodsListResultHandler compares that page number with pageCount.
 */
package com.galvavio.qpdetail;

import android.view.View;
import android.view.View.OnClickListener;

final class QponListMoreListener implements OnClickListener {
	private qponList listActivity;
	
	QponListMoreListener(qponList activity) {
		listActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		listActivity.pageNumber++;
		listActivity.loadData();
	}
}
