package com.galvavio.qpdetail;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the project list screen.
 */
final class FinishClickListener2 implements OnClickListener {
	private project_qponList activity;
	
	FinishClickListener2(project_qponList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
