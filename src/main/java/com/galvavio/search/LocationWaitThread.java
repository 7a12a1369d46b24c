package com.galvavio.search;

import com.galvavio.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

//等待解析当前位置线程
final class LocationWaitThread extends Thread {
	LocationWaitThread(search_near_branchuser userActivity, Handler handler) {
		this.activity = userActivity;
		this.handler = handler;
	}

	public final void run() {
		// The dialog and the request belong to the main thread; only the wait runs on this one.
		this.activity.runOnUiThread(() -> this.activity.showProgressDialog(this.activity, this.activity.getString(R.string.locating)));
		// Polls once a second while latitude is exactly 0, for 40 s at most as LocationWaitTask
		// does; an interrupt only logs.
		int waitCount = 0;
		while(this.activity.latitude==0D && ++waitCount <= 40)
		{
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		//加载预定义分店用户列表
		this.activity.runOnUiThread(() -> this.activity.branchUsers=this.activity.requestBranchUsers());
		Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("state", 1);
        msg.setData(bundle);
        handler.sendMessage(msg);
	}

	private search_near_branchuser activity;
	private Handler handler;
}
