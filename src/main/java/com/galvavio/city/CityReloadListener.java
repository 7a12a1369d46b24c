package com.galvavio.city;

import android.view.View;

final class CityReloadListener implements android.view.View.OnClickListener {

	private cityFrame frame;

	CityReloadListener(cityFrame frame) {
		super();
		this.frame = frame;
	}

	public final void onClick(View view) {
		// Repeats the load with the current page and criteria; rows are appended again to the same
		// list.
		frame.loadCities();
	}
}
