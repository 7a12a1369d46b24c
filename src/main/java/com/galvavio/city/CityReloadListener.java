package com.galvavio.city;

import android.view.View;

final class CityReloadListener implements android.view.View.OnClickListener {

	private cityFrame frame;

	CityReloadListener(cityFrame frame) {
		super();
		this.frame = frame;
	}

	public final void onClick(View view) {
		// Repeats the load with the same criteria from page 1, into emptied lists under an adapter
		// built anew.
		frame.provinceCityList.clear();
		frame.searchResults.clear();
		frame.pageInfo = null;
		frame.pageNumber = 1;
		frame.adapter = null;
		frame.setListAdapter(null);
		frame.loadCities();
	}
}
