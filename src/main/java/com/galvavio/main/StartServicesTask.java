/*
 * Background task for the welcome activity that starts myService every time and manages
 * shopService according to the open-service flag. When the flag is 0, shopService is started if it
 * is not running; if it is already running, it is stopped and started again after a two-second
 * pause. The result is always null.
 */
package com.galvavio.main;

import android.content.Intent;
import android.os.AsyncTask;

import com.galvavio.common.CommonUtil;
import com.galvavio.service.myService;
import com.galvavio.service.shopService;

final class StartServicesTask extends AsyncTask{

	private welcome activity;
	
	StartServicesTask(welcome a)
	{
		this.activity = a;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		return this.startServices();
	}
	
	private Boolean startServices()
	{	

		Intent serviceIntent = new Intent(this.activity,   // 与上下文关联
				myService.class);   //要启动的服务
		this.activity.startService(serviceIntent);
		
		// shopService is touched only when the flag read from the welcome activity's context is 0.
		if(CommonUtil.getOpenServiceFlag(activity.activityContext)==0)
		{
		  String shopServiceClass = "com.galvavio.service.shopService";
		  if(!CommonUtil.isServiceRunning(activity.activityContext,shopServiceClass))
		  {
		    Intent shopServiceIntent = new Intent(this.activity,   // 与上下文关联
				shopService.class);   //要启动的服务
		    this.activity.startService(shopServiceIntent);
		  }
		  else
		  {
			// A running shopService is stopped and started again. The 2000 ms sleep happens on the
			// task's background thread, so the screen is not held up by it.
			Intent shopServiceIntent = new Intent(this.activity,   // 与上下文关联
			   shopService.class);   //要启动的服务
			this.activity.stopService(shopServiceIntent);
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				// If the sleep is interrupted, the trace is printed and the restart still happens.
				e.printStackTrace();
			}
			this.activity.startService(shopServiceIntent);
		 }
		}
	   return null;
	}

}
