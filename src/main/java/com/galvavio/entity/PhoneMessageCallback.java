package com.galvavio.entity;

import android.os.Message;

public interface PhoneMessageCallback {
	public void onMessage(Message msgObj);

}
