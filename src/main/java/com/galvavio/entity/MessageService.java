package com.galvavio.entity;

import android.os.Handler;

public final class MessageService {

	String messageUrl = "";


	public String addMessage(String host, String phoneId, String strMessage, String phoneUserId,
			ShopsCallback messageCallback) {
		messageUrl = "http://" + host + "/phoneserver/add_Messagelist";
		Handler locatoinHandler = new PhoneMessageHandler(this,
				messageCallback);
		
		PhoneMessageThread messageThread = new PhoneMessageThread(this, phoneId, strMessage,
                phoneUserId, locatoinHandler);
		messageThread.start();
		return null;
	}


}
