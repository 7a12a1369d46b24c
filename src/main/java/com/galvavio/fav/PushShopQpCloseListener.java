/*
 * Click handler for the close button of pushShopQpList; it finishes that activity.
 */
package com.galvavio.fav;

import android.view.View;

final class PushShopQpCloseListener implements View.OnClickListener {
	private pushShopQpList activity;
	
	PushShopQpCloseListener(pushShopQpList activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
