/*
 * Handler on the given looper for the near-branch-user screen, dispatching on the bundle's int
 * "state". State 1, sent by BranchUserListCallback, clears loading so BranchUserProgressTimer can
 * close its dialog. State 2 shows the "locationstr" string in locationText, and -1 toasts an
 * error. Anything else, including a missing key read as 0, is ignored.
 */
package com.galvavio.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

//消息处理
final class BranchUserStateHandler extends Handler {
	BranchUserStateHandler(search_near_branchuser userActivity, Looper looper) {
		super(looper);
		this.activity = userActivity;
	}

	public final void handleMessage(Message msg) {
		
		//来自加载线程
		int state = msg.getData().getInt("state");
		String sLocation = msg.getData().getString("locationstr");
		switch (state) {
		case 1:
			//来自加载线程
			activity.loading = false;
			break;
		case 2:
			//来自加载线程
			this.activity.locationText.setText(sLocation);
			break;
		case -1:
			Toast.makeText(activity.getApplicationContext(), "处理过程发生错误!", Toast.LENGTH_LONG).show();
			break;
		}
	}

	private search_near_branchuser activity;
}
