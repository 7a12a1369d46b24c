/*
 * Opens a chooser listing the distance options of searchNearResult when the bound view is clicked.
 * The chosen entry is then handed to NearDistanceSelectListener.
 */
package com.galvavio.search;

import android.app.AlertDialog;
import android.view.View;

final class NearDistanceDialogOpener implements View.OnClickListener {
	private searchNearResult activity;
	
	NearDistanceDialogOpener(searchNearResult activity) {
		this.activity = activity;
	}
	
	public final void onClick(View arg0) {
		// The item array given here is the same one the select listener indexes, so each dialog
		// position matches an entry.
		new AlertDialog.Builder( activity ).setTitle( "请选择" ).setItems(activity.distanceOptions, new NearDistanceSelectListener(activity)).show();
	}
}
