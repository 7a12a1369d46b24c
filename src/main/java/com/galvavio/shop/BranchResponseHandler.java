/*
 * Turns one page of branch results from a ShopList request into list rows and updates that
 * screen's paging footer and adapter. A status other than 200 in arg2 only shows a toast, built
 * from the string resource id in arg1. On success it takes the page count from the first branch
 * when none is known yet. It then appends each branch to shopList.branches and a row map to
 * results, and creates the BranchAdapter once, on the first filled page.
 */
package com.galvavio.shop;

import android.os.Message;
import android.widget.Toast;

import com.galvavio.common.imageSize;
import com.galvavio.adapter.BranchAdapter;
import com.galvavio.entity.Branch;
import com.galvavio.entity.Global;
import com.galvavio.entity.ListMessageListener;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 根据返回的消息显示记录
 * 
 *
 */
final class BranchResponseHandler implements ListMessageListener{
	
	private ShopList shopList;
	private final Global globalContext;
	BranchResponseHandler(ShopList shopList, Global global){
		this.shopList = shopList;
		this.globalContext = global;
	}
	
	@Override
	public final void onListMessage(Message msg,List results){
		if(msg.arg2 != 200)
			ToastUtil.showToast(this.shopList,shopList.getString(msg.arg1), Toast.LENGTH_SHORT);
		else {
			// On success msg.obj must be an ArrayList of Branch objects. An empty list while
			// pageInfo is still unknown adds nothing and leaves any adapter uncreated.
			ArrayList branches = (ArrayList)msg.obj;
			//找到pageinfo
			if((shopList.pageInfo == null)&&(branches.size()>0)) 
				shopList.pageInfo =((Branch)branches.get(0)).pageInfo;
			if(shopList.pageInfo !=null){
				if (shopList.pageInfo.pageCount>=shopList.pageNumber){
		        	ShopList.showFooter(shopList);
		        	Iterator branchlist = branches.iterator(); 
					while(branchlist.hasNext()){
						   Branch br = (Branch)branchlist.next(); 
						   Map map= new HashMap();
						   map.put("title", br.branchName); 
						   map.put("info", br.branchDetail);
						   map.put("img", br.image);
						   map.put("address", br.address);
						   map.put("BranchID", br.branchId);
						   
						   map.put("District", br.district);
						   map.put("BussDistrict", br.bussDistrict);
						   shopList.branches.add(br);
						   results.add(map);//添加map
						   } 
		        }	
				// On the last page, for example pageCount 3 and pageNumber 3, the rows are added
				// above and then the footer is hidden, since no further page exists.
				if (shopList.pageInfo.pageCount==shopList.pageNumber){
		        	ShopList.hideFooter(shopList);
		        }					
		        shopList.loading=false;
		        if(shopList.adapter==null){
				   shopList.adapter = new BranchAdapter(
							 shopList, 
							 shopList.branches,
							 globalContext.getSubWeb(),
							 imageSize.getDefaultSizeParam()
				    ); 
				   shopList.setListAdapter(shopList.adapter);	    
				   
				}
			}
	        
			if (shopList.adapter!=null){
				shopList.adapter.notifyDataSetChanged();
				shopList.loadMoreText.setText("获取更多...");
				shopList.loadMoreText.setEnabled(true);
		    }
			   
			shopList.loading=false; 	
		}
	}	
}
