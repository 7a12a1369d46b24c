package com.galvavio.entity;

import android.os.Message;

public interface MessageListener2 {
	public void onMessage(Message msg);
}
