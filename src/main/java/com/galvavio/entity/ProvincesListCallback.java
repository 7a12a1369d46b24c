/*
 * Converts the result of a provinces request into one Message sent to the given Handler. An error,
 * or a response of two characters or fewer, sets arg1 to an error string resource. A parsed
 * response sets arg2 to 200 and obj to the list of provinces.
 */
package com.galvavio.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.R;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;

import java.util.ArrayList;

final class ProvincesListCallback extends ProgressCallback {
	
	private ProvincesRequestThread owner;
	private final Handler handler;
	
	ProvincesListCallback(ProvincesRequestThread owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}
	
	@Override
	public final void onError(Exception ex) {
		Message msg = new Message();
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
			ArrayList<Provinces> provinces = Provinces.parseProvinces(xml);
			
			msg.arg2 = 200;
			msg.obj = provinces;
			
			// Only a non-empty list gets paging info, attached to its first element, and a Bundle
			// copy under "List"; readers take the page counts from element 0.
			if(provinces.size() > 0) {
				// parse page info and add to provinces
				PageInfo pageInfo = PageInfo.parse(xml);
				Provinces province0 = provinces.get(0);
				province0.pageInfo = pageInfo;
				
				Bundle data = new Bundle();
				data.putParcelableArrayList("List", provinces);
				msg.setData(data);	
			}
			
			handler.sendMessage(msg);			
		}
	}
}
