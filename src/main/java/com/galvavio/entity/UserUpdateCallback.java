/*
 * A single-method callback through which an implementer receives an Android Message.
 */
package com.galvavio.entity;

import android.os.Message;

public interface UserUpdateCallback {
	public void onMessage(final Message msg);
}
