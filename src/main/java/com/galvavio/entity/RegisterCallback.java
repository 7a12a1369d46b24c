/*
 * Converts the outcome of a registration post into one Message sent to the given Handler.
 * Failures, and responses of two characters or fewer, put an error string resource in arg1. Other
 * responses set arg2 to 200 and obj to the status from ServerApi.parseResult.
 */
package com.galvavio.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.R;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;

/*
 * 用户帐户注册 回调
 */
final class RegisterCallback extends ProgressCallback {
	
	private RegisterThread owner;
	private final Handler handler;
	
	RegisterCallback(RegisterThread owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}
	
	@Override
	public final void onError(Exception ex) {
		Message msg = new Message();
		// The class is compared exactly, so subclasses of HttpServerException take the connection
		// error path.
		if(ex.getClass().equals(HttpServerException.class)) {
			msg.arg1 = R.string.http_server_cannot_reach;
		}
		else {
			msg.arg1 = R.string.connection_error;
		}
		
		handler.sendMessage(msg);			
	}

	@Override
	public final void onComplete(String xml) {
		Message msg = new Message();
		if(xml.length() <= 2) {
			// no result
			msg.arg1 = R.string.http_server_cannot_reach;
			handler.sendMessage(msg);
		}
		else {
			// parse search result
			String status = ServerApi.parseResult(xml);
			
			msg.arg2 = 200;
			msg.obj = status;
			
			if(status.length() > 0) {
				Bundle data = new Bundle();
				data.putString("List", status);
				msg.setData(data);
			}
			
			handler.sendMessage(msg);			
		}
	}
}
