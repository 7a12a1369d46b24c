/*
 * Cancel listener built with the push-shop list screen; its onCancel leaves the screen and its
 * data unchanged.
 */
package com.galvavio.fav;

import android.content.DialogInterface;

final class PushShopCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	PushShopCancelListener(pushShopQpList pushshopqplist) {
		pushList = pushshopqplist;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	}

	private pushShopQpList pushList;
}
