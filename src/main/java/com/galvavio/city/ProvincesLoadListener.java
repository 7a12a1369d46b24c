package com.galvavio.city;

import android.view.View;

final class ProvincesLoadListener implements android.view.View.OnClickListener {

	private ProvincesFrame frame;

	ProvincesLoadListener(ProvincesFrame frame) {
		super();
		this.frame = frame;
	}

	public final void onClick(View v) {
		// Loads page 1 again into the emptied list, on the click thread, and replaces displayItems
		// with the returned value.
		frame.loadedProvinces.clear();
		frame.pageInfo = null;
		frame.page = 1;
		frame.setListAdapter(null);
		frame.displayItems = frame.requestProvinces();
	}
}
