/*
 * Click handler that finishes the city list activity it was given, closing that screen.
 */
package com.galvavio.city;

import android.view.View;

final class CityCloseListener implements android.view.View.OnClickListener {

	private cityFrame frame;

	CityCloseListener(cityFrame frame) {
		super();
		this.frame = frame;
	}

	public final void onClick(View view) {
		
			frame.finish();
	
	}
}
