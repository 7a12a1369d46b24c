/*
 * Click handler that advances the province page number by one before asking the frame to load
 * provinces.
 */
package com.galvavio.city;

import android.view.View;

final class ProvincesNextPageListener implements android.view.View.OnClickListener {

	private ProvincesFrame frame;

	ProvincesNextPageListener(ProvincesFrame frame) {
		super();
		this.frame = frame;
	}

	public final void onClick(View v) {
		frame.page = frame.page + 1;
		frame.loadProvinces();
	}
}
