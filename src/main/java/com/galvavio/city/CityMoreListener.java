package com.galvavio.city;

import android.view.View;

final class CityMoreListener implements android.view.View.OnClickListener {

	private cityFrame frame;

	CityMoreListener(cityFrame frame) {
		super();
		this.frame = frame;
	}

	public final void onClick(View v) {
		// Increments the page first, so the load requests the next page, of the name search too.
		frame.pageNumber = frame.pageNumber + 1;
		frame.loadCities();
	}
}
