package com.galvavio.entity;

import android.os.Message;

public interface ShopsCallback {
	public void onMessage(final Message msg);
}
