/*
 * Android Handler that forwards each Message, together with the item list given at construction,
 * to a ListResultListener's onResultList.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class ItemResultHandler extends Handler {

	private DiscussLoader loader;
	private final ListResultListener callback;
	private final List items;

	/**
	 * The implicit super() binds this Handler to the Looper of the thread that constructs it, so
	 * that thread must have a Looper.
	 */
	ItemResultHandler(DiscussLoader loader, ListResultListener callback,
			List items) {
		this.loader = loader;
		this.callback = callback;
		this.items = items;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The same list reference is passed with every message.
		callback.onResultList(msg, items);
	}
}
