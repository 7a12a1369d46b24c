/*
 * Loads the nearby first-level nodes for search_near, shows them, then reports completion. If
 * ListFetcher returns a non-empty list, a FirstNodeAdapter over it becomes the list adapter.
 * Otherwise nearNodes is replaced by the result of requestFirstNodes and no adapter is set here.
 * Either way a state-1 message goes to the handler afterwards.
 */
package com.galvavio.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.adapter.FirstNodeAdapter;
import com.galvavio.common.ListFetcher;
import com.galvavio.entity.Global;

//加载线程
final class SearchNearLoadThread extends Thread {
	SearchNearLoadThread(search_near nearActivity, Handler handler) {
		this.nearActivity = nearActivity;
		this.handler = handler;
	}

	public final void run() {
		// search_near calls run(), so this body runs on the UI thread and may touch the views.
		//获取附近优惠列表
		nearActivity.nearNodes=ListFetcher.getFirstNodeList(nearActivity);
		
		Global global=(Global)nearActivity.getApplicationContext();
		//如果没有附近优惠返回的话，显示一些常见的词
		if(nearActivity.nearNodes!=null && nearActivity.nearNodes.size()>0)
		{
			FirstNodeAdapter adapter=new FirstNodeAdapter(nearActivity,nearActivity.nearNodes,global.getSubWeb(),"");
			nearActivity.setListAdapter(adapter);
		}
		else
		{
			//加载后备关键字列表
			nearActivity.nearNodes=search_near.requestFirstNodes(nearActivity);
		}
		
		Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("state", 1);
        msg.setData(bundle);
        handler.sendMessage(msg);
	}

	private search_near nearActivity;
	private Handler handler;
}
