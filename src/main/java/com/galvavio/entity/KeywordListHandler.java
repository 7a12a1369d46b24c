/*
 * Passes each message delivered to this Handler, on its looper thread, to the KeywordListCallback
 * given at construction.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class KeywordListHandler extends Handler {
	
	private KeywordService owner;
	private final KeywordListCallback listener;
	
	KeywordListHandler(KeywordService owner, KeywordListCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		listener.onMessage(msg);
	}
}
