package com.galvavio.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ShopRemindLoadThread extends Thread {
	private ShopRemindList list;
	private Handler handler;

	ShopRemindLoadThread(final ShopRemindList activity,
			final Handler handler) {
		this.list = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {

		// Runs on the worker thread; state 1 is sent only after the history is read, and is never
		// sent if it throws.
		ShopRemindList.loadHistoryList(list);
		Message message = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("state", 1);
		message.setData(b);
		handler.sendMessage(message);

	}
}
