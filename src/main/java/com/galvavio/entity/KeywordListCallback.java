/*
 * Declares one hook through which a listener receives a Message.
 */
package com.galvavio.entity;

import android.os.Message;

public interface KeywordListCallback {
	public void onMessage(Message msgObj);

}
