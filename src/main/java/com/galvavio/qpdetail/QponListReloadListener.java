/*
 * Click handler that calls the static qponList.reload, passing the list activity it was built
 * with.
 */
package com.galvavio.qpdetail;

import android.view.View;
import android.view.View.OnClickListener;

final class QponListReloadListener implements OnClickListener {
	private qponList listActivity;
	
	QponListReloadListener(qponList activity) {
		listActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		qponList.reload(listActivity);
	}
}
