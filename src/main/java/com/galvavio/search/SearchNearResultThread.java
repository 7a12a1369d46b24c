/*
 * Thread body for searchNearResult. It fills nodeNameList from initNodes and then sends a state-2
 * message, so the names are stored before the handler receives it.
 */
package com.galvavio.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

//加载线程
final class SearchNearResultThread extends Thread {
	SearchNearResultThread(searchNearResult resultActivity, Handler handler) {
		this.resultActivity = resultActivity;
		this.handler = handler;
	}

	public final void run() {
		resultActivity.nodeNameList=resultActivity.initNodes();
		Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("state", 2);
        msg.setData(bundle);
        handler.sendMessage(msg);
	}

	private searchNearResult resultActivity;
	private Handler handler;
}
