/*
 * An Android Handler that passes every message it handles to a ListResultCallback, together with
 * the item list fixed when it was built.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class ResultHandler extends Handler {

	private ListService loader;
	private final ListResultCallback callback;
	private final List items;

	ResultHandler(ListService loader, ListResultCallback callback,
			List items) {
		this.loader = loader;
		this.callback = callback;
		this.items = items;
	}

	@Override
	public final void handleMessage(Message msg) {
		// This runs on the Looper of the thread that created this Handler, and passes the same
		// list reference with each message.
		callback.onResult(msg, items);
	}
}
