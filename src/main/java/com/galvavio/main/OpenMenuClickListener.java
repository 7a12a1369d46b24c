/*
 * Opens main's options menu on each click of the view it is attached to.
 */
package com.galvavio.main;

import android.view.View;

final class OpenMenuClickListener implements View.OnClickListener {
	private main mainActivity;

	OpenMenuClickListener(main mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(View view) {
		this.mainActivity.openOptionsMenu();
	}
}
