/*
 * Click handler that finishes the qponList activity, closing the coupon list screen.
 */
package com.galvavio.qpdetail;

import android.view.View;
import android.view.View.OnClickListener;

final class QponListCloseListener implements OnClickListener {
	private qponList listActivity;

	QponListCloseListener(qponList activity) {
		listActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		listActivity.finish();
	}
}
