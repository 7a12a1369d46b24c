/*
 * Timer tick for the loading spinner, run every 200 ms. Each tick bumps progress, and the task
 * dismisses the dialog and cancels itself once loadFinished turns false or progress reaches 100.
 */
package com.galvavio.qpdetail;

import android.app.ProgressDialog;

import java.util.TimerTask;

final class ProjectQponListProgressTask extends TimerTask {
	private project_qponList activity;
	private final ProgressDialog dialog;
	
	ProjectQponListProgressTask(project_qponList activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
      public void run() {
    	activity.progress++;
    	// Setting loadFinished back to true makes the next spinner wait for the next reply.
    	if(!activity.loadFinished){
    		cancel();
    		dialog.dismiss();
    		activity.loadFinished = true;
    	}
		  // From its initial 1, progress reaches 100 after 99 ticks, about 20 seconds.
		  if(activity.progress >=100){
			  cancel();
			  dialog.dismiss();
			  activity.loadFinished = true;
		  }   	  
      }
}
