/*
 * Handler that forwards every message to the MessageCallback on the thread that created it, which
 * is where callers see the result.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class PasswordChangeHandler extends Handler {
	
	private PasswordChanger owner;
	private final MessageCallback callback;
	
	PasswordChangeHandler(PasswordChanger owner, MessageCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		callback.onMessage(msg);
	}
}
