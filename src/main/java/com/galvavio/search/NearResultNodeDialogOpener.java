package com.galvavio.search;

import android.view.View;

/**
 * Opens the category picker of the handler's activity when the view is clicked.
 */
final class NearResultNodeDialogOpener implements View.OnClickListener {
	private NearResultHandler holder;
	
	NearResultNodeDialogOpener(NearResultHandler holder) {
		this.holder = holder;
	}
	
	public final void onClick(View view) {
		holder.activity.showNodeDialog();
	}
}
