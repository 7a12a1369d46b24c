/*
 * Background thread that posts the given parameter list to one URL through HttpHelper. It routes
 * the response to a FirstNodeResponseHandler built from this thread and the caller's Handler.
 */
package com.galvavio.entity;

import android.os.Handler;

import com.galvavio.utility.HttpHelper;

import java.util.List;

final class ListRequestThread extends Thread {
	
	private ListRequester owner;
	private final String url;
	private final List list;
	private final Handler handler;
	
	ListRequestThread(ListRequester owner, String url, List list, Handler handler) {
		this.owner = owner;
		this.url = url;
		this.list = list;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		
		HttpHelper helper = new HttpHelper(this.url);
		
		helper.submitPost(list, new FirstNodeResponseHandler(this, handler));
	}			
}
