/*
 * Issues the project goods request through loadGoods, then sends the handler a message whose data
 * holds state 1; the goods themselves reach the activity through GoodsListCallback instead.
 */
package com.galvavio.qpdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ProjectLoadThread extends Thread{
	private project_qponList list;
	private Handler handler;
	
	ProjectLoadThread(project_qponList list, Handler handler){
		this.list = list;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		project_qponList.loadGoods(list);
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("state", 1);
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
