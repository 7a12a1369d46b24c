/*
 * Click handler that finishes the province list activity it holds, closing that screen.
 */
package com.galvavio.city;

import android.view.View;

final class ProvincesCloseListener implements android.view.View.OnClickListener {

	private ProvincesFrame frame;

	ProvincesCloseListener(ProvincesFrame frame) {
		super();
		this.frame = frame;
	}

	public final void onClick(View view) {
		frame.finish();
	}
}
