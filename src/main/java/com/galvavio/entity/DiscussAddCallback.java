/*
 * Declares a single hook that receives a posted Message object.
 */
package com.galvavio.entity;

import android.os.Message;

public interface DiscussAddCallback {
	public void onMessage(Message msgObj);

}
