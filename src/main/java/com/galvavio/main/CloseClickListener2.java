/*
 * Click handler for the back button of pingLun_list that finishes that activity.
 */
package com.galvavio.main;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
	private pingLun_list activity;
	CloseClickListener2(pingLun_list a)
	{
		activity=a;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
