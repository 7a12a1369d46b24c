/*
 * Handler that passes every message to the ResultCallback's handleResult on the thread that
 * created the handler.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class RecentlyViewedHandler extends Handler {
	
	private RecentlyViewedService owner;
	private final ResultCallback listener;
	
	RecentlyViewedHandler(RecentlyViewedService owner, ResultCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		listener.handleResult(msg);
	}
}
