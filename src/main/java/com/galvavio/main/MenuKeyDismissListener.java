/*
 * Closes main's grid menu dialog when the menu key is pressed while it shows; returning false
 * leaves the key to default handling.
 */
package com.galvavio.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyDismissListener implements DialogInterface.OnKeyListener {
	private main mainActivity;

	MenuKeyDismissListener(main mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			dialog.dismiss();
		}
		return false;
	}
}
