/*
 * Handler on the given Looper for qponList worker results: a "state" of -1 in the message Bundle
 * shows a long error toast, and every other state, including the 1 sent by RefreshThread, is
 * ignored.
 */
package com.galvavio.qpdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class QponListHandler extends Handler {
	private qponList listActivity;

	QponListHandler(qponList activity, Looper looper) {
		super(looper);
		listActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle data = msg.getData();
		int state = data.getInt("state");
		switch (state) {
		case -1:
			Toast.makeText(listActivity.getApplicationContext(), "处理过程发生错误!",
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
