/*
 * Looks up this device's sub-domain in the background from the phoneid saved in preferences, then
 * posts the answer to the welcome activity's handler as state 22, where WelcomeHandler stores it
 * or falls back when it is missing.
 */
package com.galvavio.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.galvavio.entity.ServerApi;

//查询二级域名
public final class SubWebTask extends AsyncTask {
	private welcome activity;

    public SubWebTask(welcome context) {
    	this.activity = context;
    }
    
    private String buildSubWeb() {
    	String subWeb = null;
    	try {
    		String phoneId = activity.getSharedPreferences("com.galvavio", 0)
    			.getString("phoneid", "");
    		String cityCode = "";
    		// cityCode is empty here, so the condition holds and ServerApi.getSubWeb runs.
    		if (cityCode != null && cityCode.length() == 0)
    	      subWeb = ServerApi.getSubWeb(phoneId);
    	} catch (Exception e) {
    		// A failure returns null, which WelcomeHandler turns into state -2.
    		subWeb = null;
    		e.getMessage();
    	}

        return subWeb;
    }

    
    protected final Object doInBackground(Object[] objects) {
        return buildSubWeb();
    }
    
    @Override
    protected void onPostExecute(Object result) {
        String subWeb = (String)result;
        Message msgFb = activity.handler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("state", 22);//22代表生成二级域名后的对应操作
		data.putString("subweb", subWeb);
		msgFb.setData(data);
		
		activity.handler.sendMessage(msgFb);
		return;
    }
}
