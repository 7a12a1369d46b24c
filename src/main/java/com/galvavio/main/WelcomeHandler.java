/*
 * Drives the welcome screen's startup sequence as a state machine keyed by the state int in each
 * message's data. State 21 carries the phone id from PhoneIdTask and starts SubWebTask. State 22
 * carries the sub-domain and chooses between city selection and a normal start. The remaining
 * states open the next screen, and most of them start background services. Follow-up states are
 * sent through the activity's handler rather than handled inline.
 */
package com.galvavio.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.galvavio.city.ProvincesFrame;
import com.galvavio.entity.Global;

final class WelcomeHandler extends Handler {
    private welcome activity;

    WelcomeHandler(welcome welcome, Looper looper) {
        super(looper);
        this.activity =  welcome;
    }

    @Override
    public final void handleMessage(Message msg) {
    	// A message without a state reads as 0, which matches no case and is ignored.
    	switch(msg.getData().getInt("state")) {
    	case 21:
    		String phoneId = msg.getData().getString("phoneid");
    		
    		// A null or empty id skips the sub-domain lookup and goes to the network-error state
    		// -2.
    		if ((phoneId == null) || (phoneId.length() <= 0)) {
    			Message msgFb = activity.handler.obtainMessage();
    			Bundle data = new Bundle();
        		data.putInt("state", -2);
        		msgFb.setData(data);
        		
        		activity.handler.sendMessage(msgFb);
        		return;
    		}
    		
    		((Global)activity.getApplicationContext()).setPhoneId(phoneId);
    		
    		new SubWebTask(activity).execute(new Integer[0]);
    		
    		break;
    	case 22:
    		String subWeb = msg.getData().getString("subweb");
    		
    		if ((subWeb == null) || (subWeb.length() <= 0)) {
    			Message msgFb = activity.handler.obtainMessage();
    			Bundle data = new Bundle();
        		data.putInt("state", -2);
        		msgFb.setData(data);
        		
        		activity.handler.sendMessage(msgFb);
        		return;
    		}
    		
    		((Global)activity.getApplicationContext()).setSubWeb(subWeb);
    		// With no city code, the user is sent to province selection (-3); otherwise loading
    		// continues with state 1.
    		if ((activity.cityCode == null) || (activity.cityCode.equals(""))){
        		Message msgFb = activity.handler.obtainMessage();
    			Bundle data = new Bundle();
        		data.putInt("state", -3);
        		msgFb.setData(data);
        		
        		activity.handler.sendMessage(msgFb);
    		} else {
	    		Message msgFb = activity.handler.obtainMessage();
				Bundle data = new Bundle();
	    		data.putInt("state", 1);
	    		msgFb.setData(data);
	    		
	    		activity.handler.sendMessage(msgFb);
    		}
    		return;
    	case 1:
    		new CityLoadTask(activity).execute(new String[0]);
    		Toast.makeText(activity.activityContext, "加载完成!", Toast.LENGTH_LONG).show();
			activity.startActivityForResult(activity.mainIntent, 123);
			new StartServicesTask(this.activity).execute(new Boolean[0]);
    		return;
    	case -1:
    		// State -1 opens the main screen but, unlike states 1 and -2, starts no services.
    		Toast.makeText(activity.getApplicationContext(), "处理过程发生错误!", Toast.LENGTH_LONG).show();
  			activity.startActivityForResult(activity.mainIntent, 123);
    		return;
    	case -2:
    		// On network failure the sub-domain falls back to the coupon_host string, so later
    		// requests still have a host.
    		Toast.makeText(activity.getApplicationContext(), activity.getString(com.galvavio.R.string.alert_NetWorkErr), Toast.LENGTH_LONG).show();
    		((Global)activity.getApplicationContext()).setSubWeb(activity.getString(com.galvavio.R.string.coupon_host));
    		activity.startActivityForResult(activity.mainIntent, 123);
			new StartServicesTask(activity).execute(new Boolean[0]);
    		return;
    	case -3:
    		Intent intent = new Intent();
			intent.setClass(activity, ProvincesFrame.class);
			intent.putExtra("startSetting", true);
			// Province selection uses request code 111 with startSetting true, and services start
			// at once rather than after a city is chosen.
			activity.startActivityForResult(intent, 111);
			
			new StartServicesTask(this.activity).execute(new Boolean[0]);
    		return;
    	case -4:
    		String city = msg.getData().getString("city");
    		return;
    	}
    }
};
