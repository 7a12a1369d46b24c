package com.galvavio.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.galvavio.common.CommonUtil;

/**
 * Loads city data off the UI thread and sends it to welcome's handler.
 */
public final class CityLoadTask extends AsyncTask<Object, Object, Object> {
	
	private welcome welcomeActivity;
	
	public CityLoadTask(welcome welcomeActivity) {
    this.welcomeActivity = welcomeActivity;
  }

	@Override
	protected final Object doInBackground(Object... params) {
		// 获取城市数据
  	return CommonUtil.getIpCity();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result is cast to String, so getIpCity must return a String or null.
		String cityData = (String) result;
		Message msg = welcomeActivity.handler.obtainMessage();
		Bundle bundle = new Bundle();
		// State -4 tells the handler that the message carries city data.
		bundle.putInt("state", -4);//state -4 表示城市数据
		bundle.putString("city", cityData);
		msg.setData(bundle);
		welcomeActivity.handler.sendMessage(msg);
	}
}
