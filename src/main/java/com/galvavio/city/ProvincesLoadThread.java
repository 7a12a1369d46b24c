/*
 * Runs the frame's province request, stores its return in displayItems, then sends a state-1
 * message to the handler whatever that request returned.
 */
package com.galvavio.city;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ProvincesLoadThread extends Thread {

	private Handler handler;
	private ProvincesFrame frame;

	public ProvincesLoadThread(ProvincesFrame frame,Handler handler) {
		super();
		this.frame = frame;
		this.handler = handler;
	}

	public final void run() {
		frame.displayItems = frame.requestProvinces();

		Message message = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("state", 1);
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
