/*
 * Timer task that raises the owner's shared progress counter on each tick, then cancels itself,
 * dismisses the progress dialog and sets owner.done once a stop condition holds.
 */
package com.galvavio.main;

import android.app.ProgressDialog;

import java.util.TimerTask;

final class ListProgressTask extends TimerTask {
	private pingLun_list owner;
	private final ProgressDialog progressDialog;
	ListProgressTask(pingLun_list owner,ProgressDialog progressDialog){
		this.owner=owner;
		this.progressDialog=progressDialog;
	}
	
	
	
	@Override
	public final void run() {
	    owner.progress++;

	    // On a tick where owner.done is still false, the task stops at once and marks done true.
	    if(owner.done==false) // 当任务执行到时，关闭Timer，关闭progress
	    {
	
	     this.cancel();
	    	progressDialog.dismiss();
	     owner.done=true;

	    }

	    // This caps the count: with done already true, the 100th tick brings progress to 100 and
	    // stops the timer.
	    if(owner.progress>=100) // 极点溢出时，关闭Timer，关闭progress
	    {
	
	     this.cancel();
	     progressDialog.dismiss();
	     owner.done=true;

	    }

		
	}
}
