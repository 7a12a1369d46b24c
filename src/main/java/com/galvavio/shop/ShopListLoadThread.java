package com.galvavio.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ShopListLoadThread extends Thread {
	private ShopList list;
	private Handler handler;

	ShopListLoadThread(final ShopList activity, final Handler handler) {
		this.list = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {

		// Blocks until the request is sent; success is sent only if it does not throw.
		ShopList.loadBranchList(list);
		
		final Message message = handler.obtainMessage();
		final Bundle b = new Bundle();
		b.putInt("state", 1);
		message.setData(b);
		handler.sendMessage(message);
	}
}
