/*
 * Background thread that asks the list_Branch endpoint for branches of the detail screen's goods
 * item, filtered by that screen's position, radius and district fields. The reply goes to a
 * BranchListCallback that wraps this thread, so it can reach detail and handler. Any exception
 * while building or sending the request becomes a message with "state" -1, posted to handler.
 */
package com.galvavio.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.entity.Global;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.ResultListRequester;

import java.util.ArrayList;
import java.util.List;

final class BranchFetchThread extends Thread
{
	
	final ShopDetailInfo_BranchFromGoodsID detail;
    public Handler handler;

    BranchFetchThread(ShopDetailInfo_BranchFromGoodsID detail, Handler handler) 
    {
        super();
        this.detail = detail; 
        this.handler = handler;
    }
	
	
	public final void run()
     {
		 try{
			
	    	// The host comes from the Global application object, so detail's application context
	    	// must be a Global or the cast throws and the error message is posted.
	    	final String action = "http://"+((Global) detail.getApplicationContext()).getSubWeb()+
	    	                      "/phoneserver/list_Branch";
			List nameValuePairs = new ArrayList();
	    	nameValuePairs.add(new NameValuePair("goodsid",	detail.branchInfo.code));
	    	nameValuePairs.add(new NameValuePair("lon", detail.lon));
	    	nameValuePairs.add(new NameValuePair("lat", detail.lat));
	    	nameValuePairs.add(new NameValuePair("radio", detail.distance));
	    	nameValuePairs.add(new NameValuePair("districtid", detail.district));
	    	nameValuePairs.add(new NameValuePair("bussdistrictid", detail.bussDistrict));
	    	// Page 1 with a page size of 1 asks for at most one branch record.
	    	nameValuePairs.add(new NameValuePair("pagenumber", "1"));
	    	nameValuePairs.add(new NameValuePair("pagesize", "1"));
	    	    					    	    
	    	ResultListRequester adapter = new ResultListRequester();
	    	adapter.request(
	    			        nameValuePairs, 
	    			        action,
	    			        new ArrayList(),
	    			        new BranchListCallback(this)
	    			       ); 
	    	 
	     }
	     catch(Exception e){
	    	 Message msg = this.handler.obtainMessage(); 
		     Bundle b = new Bundle();// 存放数据  
		     b.putInt("state", -1); 
		     msg.setData(b);  
		     this.handler.sendMessage(msg); 
	     }       
     }	 		
}
