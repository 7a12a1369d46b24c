package com.galvavio.entity;

import android.os.Message;

public interface MessageListener {
	public void onMessage(Message msgObj);

}
