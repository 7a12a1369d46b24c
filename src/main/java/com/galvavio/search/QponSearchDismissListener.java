/*
 * Closes the search screen's popupWindow on click, so that window must already exist when the view
 * is tapped.
 */
package com.galvavio.search;

import android.view.View;

final class QponSearchDismissListener implements View.OnClickListener {
	QponSearchDismissListener(qponSearch searchActivity) {
		this.searchActivity = searchActivity;
	}

	public final void onClick(View paramView) {
		searchActivity.popupWindow.dismiss();
	}

	private qponSearch searchActivity;
}
