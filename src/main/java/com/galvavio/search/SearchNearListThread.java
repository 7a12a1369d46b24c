/*
 * Thread body for searchNearList. It builds the node names with initNodes and stores them in
 * nodeNameList, and only then posts a state-2 message to the given handler.
 */
package com.galvavio.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

//加载线程
final class SearchNearListThread extends Thread {
	SearchNearListThread(searchNearList listActivity, Handler handler) {
		this.listActivity = listActivity;
		this.handler = handler;
	}

	public final void run() {
		listActivity.nodeNameList=listActivity.initNodes();
		Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("state", 2);
        msg.setData(bundle);
        handler.sendMessage(msg);
	}

	private searchNearList listActivity;
	private Handler handler;
}
