/*
 * Submits a message to the server: addMessage builds the endpoint URL from host, stores it in
 * messageUrl for the thread to read, and starts a PhoneMessageThread whose replies reach
 * messageCallback through a PhoneMessageHandler.
 */
package com.galvavio.entity;

import android.os.Handler;

public final class MessageService {

	String messageUrl = "";


	public String addMessage(String host, String phoneId, String strMessage, String phoneUserId,
			MessageSubmitCallback messageCallback) {
		messageUrl = "http://" + host + "/phoneserver/add_Messagelist";
		// The handler binds to the calling thread's looper, so addMessage must be called on a
		// thread that has one.
		Handler handler = new PhoneMessageHandler(this,
				messageCallback);
		
		PhoneMessageThread messageThread = new PhoneMessageThread(this, phoneId, strMessage,
                phoneUserId, handler);
		messageThread.start();
		// Always null; the outcome arrives through the callback.
		return null;
	}


}
