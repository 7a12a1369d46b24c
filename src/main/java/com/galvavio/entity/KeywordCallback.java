package com.galvavio.entity;

import android.os.Message;

public interface KeywordCallback {
	public void onMessage(final Message msg);
}
