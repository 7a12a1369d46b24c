/*
 * Handles state messages for the search screen by the bundle's int "state". State 1 calls
 * setupVoiceSearch and clears firstLoad, which lets QponSearchProgressTimer dismiss its dialog.
 * State 3, sent by KeywordCallback, hides the keyword progress bar, and -1 toasts an error. Other
 * values, including a missing key read as 0, do nothing.
 */
package com.galvavio.search;

import com.galvavio.R;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

//管理返回值
final class QponSearchMessageHandler extends Handler {
	QponSearchMessageHandler(qponSearch searchActivity, Looper looper) {
		super(looper);
		this.activity = searchActivity;
	}

	public final void handleMessage(Message msg) {
		int extraData = 0;
		extraData = msg.getData().getInt("state");
		
		switch (extraData) {
		case 1://来自用户列表加载线程。加载结果返回
			activity.setupVoiceSearch();
			activity.firstLoad = false;
			break;

		case 3://来自关维词加载线程。加载关键词完成
			ProgressBar progressBar=(ProgressBar)activity.findViewById(R.id.search_keyword_progressbar);
			progressBar.setVisibility(View.GONE);
			break;
		case -1:
			Toast.makeText(activity.getApplicationContext(), "处理过程发生错误!", Toast.LENGTH_LONG).show();
			break;
		}
	}

	private qponSearch activity;
}
