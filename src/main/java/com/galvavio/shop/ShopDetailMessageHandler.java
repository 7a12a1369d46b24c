/*
 * Handler on the given looper that reads the state int from each message's bundle. For state 1 or
 * -1 it clears the detail activity's loading flag, and -1 also shows an error toast.
 */
package com.galvavio.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class ShopDetailMessageHandler extends Handler {
	private ShopDetailInfo info;

	ShopDetailMessageHandler(ShopDetailInfo activity, Looper loop) {
		super(loop);
		this.info = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		Bundle b = msg.getData();
		// A missing state key reads as 0, which matches no case, so the message is ignored.
		int result = b.getInt("state");

		switch (result) {
		case 1:
			info.loading = false;
			break;
		case -1:
			info.loading = false;
			Toast.makeText(info.getApplicationContext(), "处理过程发生错误!",
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
