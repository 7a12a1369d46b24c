package com.galvavio.search;

import android.view.View;

/**
 * Refreshes the handler's activity when the view is clicked.
 */
final class NearHolderClickListener implements View.OnClickListener {
	private NearResultHandler holder;
	
	NearHolderClickListener(NearResultHandler holder) {
		this.holder = holder;
	}
	
	public final void onClick(View view) {
		holder.activity.showNodeDialog();
	}
}
