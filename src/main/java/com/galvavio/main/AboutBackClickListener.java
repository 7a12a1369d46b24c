/*
 * Click handler that finishes the aboutUs activity it was built with.
 */
package com.galvavio.main;

import android.view.View;

final class AboutBackClickListener implements View.OnClickListener {
	private aboutUs activity;
	AboutBackClickListener(aboutUs a)
	{
		activity = a;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
