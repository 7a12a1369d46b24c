/*
 * Click handler that finishes the QPonDetailInfo_inUse activity, closing the in-use screen when
 * its close view is tapped.
 */
package com.galvavio.qpdetail;

import android.view.View;
import android.view.View.OnClickListener;

final class UseCloseClickListener implements OnClickListener {
	private QPonDetailInfo_inUse inUseActivity;
	
	UseCloseClickListener(QPonDetailInfo_inUse activity) {
		inUseActivity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		inUseActivity.finish();
	}
}
