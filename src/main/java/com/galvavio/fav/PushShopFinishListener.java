/*
 * Dialog button handler that finishes the push-shop list activity, whichever button index is
 * passed.
 */
package com.galvavio.fav;

import android.content.DialogInterface;

final class PushShopFinishListener implements android.content.DialogInterface.OnClickListener {
	PushShopFinishListener(pushShopQpList pushshopqplist) {
		pushList = pushshopqplist;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		pushList.finish();
	}

	private pushShopQpList pushList;
}
