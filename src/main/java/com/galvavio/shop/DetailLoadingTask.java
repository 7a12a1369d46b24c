/*
 * Timer task that counts ticks in owner.progress and dismisses the loading dialog once
 * owner.loading turns false or progress reaches 100. Setting loading back to true afterwards makes
 * the next load wait for a fresh false.
 */
package com.galvavio.shop;

import android.app.ProgressDialog;
import android.util.Log;

import java.util.TimerTask;

final class DetailLoadingTask extends TimerTask{
	private ShopDetailInfo owner;
	private final ProgressDialog pd;  
	DetailLoadingTask(ShopDetailInfo owner,ProgressDialog pd){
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
