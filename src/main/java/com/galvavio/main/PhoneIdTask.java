/*
 * Finds the device id in the background and hands it to the welcome activity's handler.
 * readPhoneId reuses the phoneid saved in preferences, or builds a new one from the IMEI and
 * network operator name through ServerApi, recording a real IMEI in Global along the way.
 * onPostExecute then posts the id on the UI thread as state 21, which WelcomeHandler uses to start
 * the sub-domain lookup.
 */
package com.galvavio.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.galvavio.entity.Global;
import com.galvavio.entity.ServerApi;

//查询设备号
public final class PhoneIdTask extends AsyncTask {
	private welcome activity;
    public PhoneIdTask(welcome context) {
    	this.activity = context;
    }

    /**
     * 从SharedPreferrences中读取上次保存的设备号，如果没有则生成一个
     */
    private String readPhoneId() {
    	String phoneid = null;
    	try {
            SharedPreferences settings = activity.getSharedPreferences("com.galvavio", 0);
            phoneid = settings.getString("phoneid", "");


            settings.getString("network", "");

            Global global = (Global)activity.getApplicationContext();
            TelephonyManager tm = (TelephonyManager)activity.activityContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei != null) {
                global.setImei(imei);
            } else {
                imei = "000000000000000";
            }

            // An empty value and "0" both count as no saved id.
            if ((phoneid.length() == 0)||(phoneid.equals("0"))) {
                String operator = tm.getNetworkOperatorName();
                // A missing operator name falls back to a fixed placeholder, so createPhoneId is
                // always given text for it.
                if (operator == null || operator.length() == 0) {
                	operator = "未知";
                }

                phoneid = ServerApi.createPhoneId(imei,operator);
            }
    	} catch (Exception e) {
            // Any failure, such as a null telephony service, yields null, which WelcomeHandler
            // treats as a failed lookup.
            phoneid = null;
            e.getMessage();
        }
        return phoneid;
    }
    

    
    protected final Object doInBackground(Object[] objects) {
        // 后台处理，取得phoneid
        return readPhoneId();
    }

	@Override
	protected void onPostExecute(Object result) {
		String phoneId = (String)result;
		Message msgFb = activity.handler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("state", 21);//21代表根据设备号取得二级域名
		data.putString("phoneid", phoneId);
		msgFb.setData(data);
		
		activity.handler.sendMessage(msgFb);
		return;
	}
}
