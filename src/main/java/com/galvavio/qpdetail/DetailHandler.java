/*
 * Handler on the given Looper that reacts to worker results for the detail screen by the int
 * stored under "state" in each message's Bundle: -1 dismisses dialog 1 and shows a long error
 * toast, 1 only dismisses it, and other values do nothing.
 */
package com.galvavio.qpdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class DetailHandler extends Handler {
	private QPonDetailInfo detailActivity;

	DetailHandler(QPonDetailInfo activity, Looper looper) {
		super(looper);
		detailActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle data = msg.getData();
		// A message without a "state" key reads as 0 and falls to the default branch.
		int state = data.getInt("state");
		switch (state) {
		case -1:
			detailActivity.dismissDialog(1);
			Toast.makeText(detailActivity.getApplicationContext(), "处理过程发生错误!",
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			detailActivity.dismissDialog(1);
			break;
		default:
			break;
		}
	}
}
