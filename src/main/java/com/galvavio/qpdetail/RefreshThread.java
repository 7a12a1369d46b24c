/*
 * Worker thread that runs qponList.loadGoods off the UI thread, then posts a message whose Bundle
 * holds "state" 1 to the given Handler.
 */
package com.galvavio.qpdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class RefreshThread extends Thread {
	private qponList listActivity;
	private Handler handler;

	RefreshThread(qponList activity, Handler a_handler) {
		listActivity = activity;
		handler = a_handler;
	}

	@Override
	public final void run() {
		qponList.loadGoods(listActivity);
		// Sent only after loadGoods returns; if loadGoods throws, no message is posted.
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("state", 1);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
