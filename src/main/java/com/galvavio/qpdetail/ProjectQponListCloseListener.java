/*
 * Click handler that closes the project list screen by finishing the activity it was constructed
 * with.
 */
package com.galvavio.qpdetail;

import android.view.View;
import android.view.View.OnClickListener;

final class ProjectQponListCloseListener implements OnClickListener {
	private project_qponList activity;
	
	ProjectQponListCloseListener(project_qponList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
