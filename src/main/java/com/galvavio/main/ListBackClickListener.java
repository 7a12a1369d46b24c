/*
 * Click handler for the back button of pingLun_list that finishes that activity.
 */
package com.galvavio.main;

import android.view.View;

final class ListBackClickListener implements View.OnClickListener {
	private pingLun_list activity;
	ListBackClickListener(pingLun_list a)
	{
		activity=a;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
