/*
 * Converts the result of a user discussion request into one Message for the given Handler.
 * Failures, and responses of two characters or fewer, set arg1 to an error string resource.
 * Otherwise arg2 is 200 and obj is the list from UsersDiscuss.parseSearchResults.
 */
package com.galvavio.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.R;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;

import java.util.ArrayList;

/*
 * 用户评论 回调
 */
final class UsersDiscussCallback extends ProgressCallback {
	
	private DiscussLoadThread owner;
	private final Handler handler;
	
	UsersDiscussCallback(DiscussLoadThread owner, Handler handler) {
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
			ArrayList<UsersDiscuss> discusses = UsersDiscuss.parseSearchResults(xml);
			
			msg.arg2 = 200;
			msg.obj = discusses;
			
			// Paging info is parsed from the same XML and attached only to the first discussion,
			// and the Bundle copy under "List" is added only when the list is non-empty.
			if(discusses.size() > 0) {
				// parse page info and add to the first discussion
				PageInfo pageInfo = PageInfo.parse(xml);
				UsersDiscuss uDiscuss = discusses.get(0);
				uDiscuss.pageInfo = pageInfo;
				
				Bundle data = new Bundle();
				data.putParcelableArrayList("List", discusses);
				msg.setData(data);	
			}
			
			handler.sendMessage(msg);			
		}
	}
}
