/*
 * Background thread that posts the phone id and goods id as phoneid and goodsid to the
 * add_RecentlyViewedList path on the given host. A RecentlyViewedCallback reports the outcome to
 * the handler.
 */
package com.galvavio.entity;

import android.os.Handler;

import com.galvavio.utility.HttpHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * 用户点击的项目或分店的记录  线程
 */
final class RecentlyViewedThread extends Thread {
	
	private RecentlyViewedService owner;
	private final String host;
	private final String phoneId;
	private final String goodsId;
	private final Handler handler;
	
	RecentlyViewedThread(RecentlyViewedService owner, String host, String phoneId, String goodsId, Handler handler) {
		this.owner = owner;
		this.host = host;
		this.phoneId = phoneId;
		this.goodsId = goodsId;		
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		List parms = new ArrayList();

		String url = "http://" + this.host + "/phoneserver/add_RecentlyViewedList";
		parms.add(new NameValuePair("phoneid", phoneId));
		parms.add(new NameValuePair("goodsid", goodsId));
		
		// start request
		HttpHelper helper = new HttpHelper(url);
	
		helper.submitPost(parms, 
                new RecentlyViewedCallback(this, handler));
	}			
}
