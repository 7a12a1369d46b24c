/*
 * Handler that passes every message to the FirstNodeCallback on the thread whose Looper it was
 * bound to when its implicit Handler constructor ran.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class ListResponseHandler extends Handler {
	
	private ListRequester owner;
	private final FirstNodeCallback listener;
	private final List list;
	
	ListResponseHandler(ListRequester owner, FirstNodeCallback listener, List list) {
		this.owner = owner;
		this.listener = listener;
		this.list = list;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		listener.onMessage(msg);
	}
}
