/*
 * Cancel button of main's exit dialog; the click does nothing beyond the dialog closing itself.
 */
package com.galvavio.main;

import android.content.DialogInterface;

final class MainCancelListener implements DialogInterface.OnClickListener {
	private main mainActivity;

	MainCancelListener(main mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
