/*
 * Ticks every 200 ms during a province load, raising the frame's progress and closing the dialog
 * once loading is false or progress reaches 100, then resetting loading to true.
 */
package com.galvavio.city;

import android.app.ProgressDialog;

import java.util.TimerTask;

/**
 * 加载 进度条任务线程
 * 
 */
final class ProvincesProgressTask  extends TimerTask{

	private ProvincesFrame owner;
	private final ProgressDialog dialog;

	ProvincesProgressTask(ProvincesFrame provincesframe,ProgressDialog progressDialog){
		this.owner = provincesframe;
		this.dialog = progressDialog;
	}
	
	@Override
	public void run() {
		owner.progress++;
		if(!owner.loading){
			this.cancel();
			this.dialog.dismiss();
			owner.loading = true;
		}
		if(owner.progress >= 100){
			this.cancel();
			this.dialog.dismiss();
			owner.loading = true;
		}
	}

}
