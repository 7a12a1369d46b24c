/*
 * Callback interface through which a first-node result is delivered as an Android Message.
 */
package com.galvavio.entity;

import android.os.Message;

public interface FirstNodeCallback {
	public void onMessage(final Message msg);
}
