/*
 * Receiver for the Messages produced by a project goods load.
 */
package com.galvavio.entity;

import android.os.Message;

public interface ProjectGoodsCallback {
	public void onMessage(Message msg);
}
