package com.galvavio.search;

import android.app.ProgressDialog;
import android.os.Handler;

import java.util.Timer;

/**
 * Shows a loading spinner for qponSearch, starts a timer to watch it and then loads the
 * first-level nodes.
 */
final class SearchLoadingThread extends Thread {
	private qponSearch search;
	private Handler handler;
	
	SearchLoadingThread(qponSearch search, Handler holder){
		this.search = search;
		this.handler = holder;
	}
	
	public final void run() {
		Timer progressTimer = new Timer();
		ProgressDialog progressDialog = new ProgressDialog(search);  
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
		progressDialog.setMessage("正在装载数据....");
        progressDialog.setIndeterminate(false);// 设置是否为不明确的状态
        progressDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
        progressDialog.show(); 
        // The timer task runs at once and then every 200 ms, and it receives the dialog so it can
        // close it.
        progressTimer.schedule(new QponSearchProgressTimer(search, progressDialog), 0, 200);
		// The nodes are loaded on this thread, after the dialog and the timer have already
		// started.
		search.loadFirstNodes();
	}
}
