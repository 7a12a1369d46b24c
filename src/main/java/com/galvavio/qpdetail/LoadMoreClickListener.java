/*
 * Footer click handler that moves project_qponList to the next page number and calls loadData,
 * which skips pages past pageCount.
 */
package com.galvavio.qpdetail;

import android.view.View;
import android.view.View.OnClickListener;

final class LoadMoreClickListener implements OnClickListener {
	private project_qponList activity;
	
	LoadMoreClickListener(project_qponList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.pageNumber++;
		activity.loadData();
	}
}
