package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class ListenerHandler extends Handler {
	
	private SearchService owner;
	private final PhoneMessageCallback listener;
	
	ListenerHandler(SearchService owner, PhoneMessageCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		listener.onMessage(msg);
	}
}
