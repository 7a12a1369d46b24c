/*
 * Turns a ProgressCallback's error or XML result into an Android Message sent to the given
 * Handler. Failures put a string resource id in arg1, while a parsed result sets arg2 to 200, obj
 * to the list and, when the list is non-empty, a "List" bundle entry.
 */
package com.galvavio.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.R;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;

import java.util.ArrayList;

final class FirstNodeResponseHandler extends ProgressCallback {
	
	private ListRequestThread owner;
	private final Handler handler;
	
	FirstNodeResponseHandler(ListRequestThread owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}
	
	@Override
	public final void onError(Exception ex) {
		Message msg = new Message();
		// The class must match exactly, so subclasses of HttpServerException report
		// connection_error.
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
		// A body of two characters or fewer counts as no result.
		if(xml.length() <= 2) {
			// no result
			msg.arg1 = R.string.http_server_cannot_reach;
			
			handler.sendMessage(msg);
		}
		else {
			// parse search result
			ArrayList<FirstNode> qponList = FirstNode.parseFirstNodes(xml);
			
			msg.arg2 = 200;
			msg.obj = qponList;
			
			// An empty list gets no bundle, so receivers should check obj.
			if(qponList.size() > 0) {
				Bundle data = new Bundle();
				data.putParcelableArrayList("List", qponList);
				msg.setData(data);	
			}
			
			handler.sendMessage(msg);			
		}
	}
}
