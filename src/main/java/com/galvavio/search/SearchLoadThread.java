/*
 * Loads the goods of searchResult on a background thread and then signals the given handler.
 */
package com.galvavio.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class SearchLoadThread extends Thread {
	private searchResult activity;
	private Handler handler;
	
	SearchLoadThread(searchResult activity, Handler holder) {
		this.activity = activity;
		this.handler = holder;
	}
	
	public final void run() {
		// The result is stored on the activity before the message is sent, so the handler finds
		// the data in place when state 1 arrives.
		activity.fetchedGoods = searchResult.loadGoods(activity);
		
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("state", 1);
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
