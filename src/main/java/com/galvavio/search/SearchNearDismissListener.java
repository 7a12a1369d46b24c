/*
 * Dismisses the nearby screen's tipPopup on click, so that popup must already be created when the
 * view is tapped.
 */
package com.galvavio.search;

import android.view.View;

final class SearchNearDismissListener implements View.OnClickListener {
	SearchNearDismissListener(search_near nearActivity) {
		this.nearActivity = nearActivity;
	}

	public final void onClick(View paramView) {
		nearActivity.tipPopup.dismiss();
	}

	private search_near nearActivity;
}
