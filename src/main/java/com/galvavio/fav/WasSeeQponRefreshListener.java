/*
 * Click handler that reloads the WasSeeQponList contents by calling its loadRecent method.
 */
package com.galvavio.fav;

import android.view.View;

final class WasSeeQponRefreshListener implements View.OnClickListener {
	private WasSeeQponList list;
	
	WasSeeQponRefreshListener(WasSeeQponList list) {
		this.list = list;
	}
	
	@Override
	public final void onClick(View v) {
		list.loadRecent();
	}
}
