/*
 * Background thread that requests the first page of user comments, two per page, for the branch on
 * the detail screen from the list_UsersDiscuss endpoint. Results go into a fresh list and to a
 * UserDiscussViewCallback that wraps this thread. Any exception, such as a null detail.branch, is
 * reported as a message with "state" -1 on handler.
 */
package com.galvavio.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.entity.DiscussLoader;
import com.galvavio.entity.Global;
import com.galvavio.entity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

final class DiscussFetchThread extends Thread
{

	final ShopDetailInfo_BranchFromGoodsID detail;
	private Handler handler;
	DiscussFetchThread(ShopDetailInfo_BranchFromGoodsID detail, Handler handler)
	{ 
		super();
		this.detail = detail; 
		this.handler = handler;
	}
 

	public final void run()
	{
		try
		{
			ArrayList result = new ArrayList();
			
	    	final String action ="http://"+((Global) detail.getApplicationContext()).getSubWeb()+"/phoneserver/list_UsersDiscuss";
			List nameValuePairs= new ArrayList();
			nameValuePairs.add(new NameValuePair("branchid", detail.branch.branchId));  
			nameValuePairs.add(new NameValuePair("pagenumber","1"));
			nameValuePairs.add(new NameValuePair("pagesize","2"));
			
			new DiscussLoader().loadDiscussList(   
					nameValuePairs, 
					action,     
					result,                    
					new UserDiscussViewCallback(this)
				); 
		}
		catch(Exception e)
		{
			Message msg = handler.obtainMessage(); 
			Bundle b = new Bundle();// 存放数据  
			b.putInt("state", -1); 
			msg.setData(b);  
			handler.sendMessage(msg); 
		 
		}
	}
}
