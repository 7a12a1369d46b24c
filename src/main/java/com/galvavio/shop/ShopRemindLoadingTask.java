/*
 * Each tick raises owner.progress. The dialog is dismissed once the history load clears
 * owner.loading, or once progress reaches 100; loading is then set back to true for the next load.
 */
package com.galvavio.shop;

import android.app.ProgressDialog;
import android.util.Log;

import java.util.TimerTask;

final class ShopRemindLoadingTask extends TimerTask{
	private ShopRemindList owner;
	private final ProgressDialog pd;  
	ShopRemindLoadingTask(ShopRemindList owner,ProgressDialog pd){
		this.owner=owner;
		this.pd=pd;
	}
	@Override
	final public void run(){
		owner.progress++;
	    if(owner.loading==false){
	    	cancel();
	    	pd.dismiss();
	    	owner.loading=true; 
	    }
		if(owner.progress>=100){
			cancel();
		    pd.dismiss();	
		    owner.loading=true; 
		}
		Log.v("processbar", String.valueOf(owner.loading));
	 }
}
