/*
 * Runs the one-time CommonUtil initialization off the UI thread with the application context held
 * by ToastUtil, skipping it when CommonUtil reports it is already initialized. The result is
 * always Boolean.TRUE, and nothing is done with it afterwards.
 */
package com.galvavio.main;

import android.os.AsyncTask;

import com.galvavio.common.CommonUtil;
import com.galvavio.utility.ToastUtil;

public final class InitTask extends AsyncTask {
	private welcome activity;

    public InitTask(welcome context) {
    	this.activity = context;
    }
    
    protected final Object doInBackground(Object[] objects) {
    	if(!CommonUtil.isInitialized()){
    		CommonUtil.initialize(ToastUtil.appContext);
    	}
        return Boolean.valueOf(true);
    }
    
    @Override
    protected void onPostExecute(Object result) {
    	return;
    }
    
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    }
}
