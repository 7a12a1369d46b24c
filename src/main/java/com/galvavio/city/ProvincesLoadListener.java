package com.galvavio.city;

import android.view.View;

final class ProvincesLoadListener implements android.view.View.OnClickListener {

	private ProvincesFrame frame;

	ProvincesLoadListener(ProvincesFrame frame) {
		super();
		this.frame = frame;
	}

	public final void onClick(View v) {
		// Loads on the click thread and replaces displayItems with the returned value.
		frame.displayItems = frame.requestProvinces();
	}
}
