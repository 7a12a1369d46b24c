/*
 * Click handler that closes the WasSeeQponList screen by calling finish on it.
 */
package com.galvavio.fav;

import android.view.View;

final class WasSeeQponCloseListener implements View.OnClickListener {
	private WasSeeQponList list;
	
	WasSeeQponCloseListener(WasSeeQponList list) {
		this.list = list;
	}
	
	@Override
	public final void onClick(View v) {
		list.finish();
	}
}
