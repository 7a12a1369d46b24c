/*
 * A single-method callback that passes an Android Message to whatever implements it.
 */
package com.galvavio.entity;

import android.os.Message;

public interface MessageSubmitCallback {
	public void onMessage(final Message msg);
}
