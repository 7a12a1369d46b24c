/*
 * Fetches nearby goods on a background thread and then signals the activity's handler.
 */
package com.galvavio.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class NearLoadThread extends Thread {
	private searchNearResult activity;
	private Handler handler;
	
	NearLoadThread(searchNearResult activity, Handler holder) {
		this.activity = activity;
		this.handler = holder;
	}
	
	public final void run() {
		// The request blocks, which is why it runs on this thread and not on the UI thread.
		activity.resultGoods = activity.requestGoods();
		
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		// State 1 is the value NearResultHandler reacts to by refreshing the button labels.
		b.putInt("state", 1);
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
