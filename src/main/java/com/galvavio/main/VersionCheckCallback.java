/*
 * Turns the HTTP reply of the version check into a message for the settings activity's handler. A
 * success carries arg2 200 and a RESULT extra; a failure carries an error string id in arg1 and
 * leaves arg2 at 0.
 */
package com.galvavio.main;

import android.os.Bundle;
import android.os.Message;

import com.galvavio.R;
import com.galvavio.entity.ServerApi;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;

//获取新版本的回调方法
final class VersionCheckCallback extends ProgressCallback
{
	VersionCheckCallback(VersionCheckRunnable runnable)
	{
		this.owner = runnable;
	}
	private VersionCheckRunnable owner;//调用外部类

	@Override
	public final void onError(Exception ex) {
		Message msgFb = new Message();
		// The class must equal HttpServerException exactly, so its subclasses get the network
		// error text.
		if (ex.getClass().equals(HttpServerException.class)){
			msgFb.arg1 = R.string.alert_ServerErr;
		}else
		{
			msgFb.arg1 = R.string.alert_NetWorkErr;
		}

		this.owner.activity.handler.sendMessage(msgFb);
	}
	
	
	@Override
	public final void onComplete(String httpResult)
	{
	      Message msgFb = new Message();
	      // Replies of two characters or fewer, such as "{}", count as server errors.
	      if (httpResult.length() <= 2)
	      {
	        msgFb.arg1 = R.string.alert_ServerErr;
	      }
	      else
	      {
	        String address = ServerApi.parseUrlResult(httpResult);
	        
	        msgFb.arg2 = 200;
	        Bundle data = new Bundle();
	        data.putString("RESULT", address);
	        msgFb.setData(data);
	      }

	      this.owner.activity.handler.sendMessage(msgFb);
	}

}
