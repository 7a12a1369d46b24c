/*
 * Consumes one page reply for project_qponList. On failure it toasts an error. On success it
 * merges the page's Goods into the activity's lists, creates the GoodsAdapter on the first reply
 * and refreshes it, then sets the footer and the title count. It writes straight into the
 * activity's fields (pageInfo, listItems, goodsList, adapter, loadFinished), so the reset done by
 * reload is what lets a fresh first page behave like the first reply.
 */
package com.galvavio.qpdetail;

import android.os.Message;
import android.widget.Toast;

import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.imageSize;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.entity.ProjectGoodsCallback;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GoodsListCallback implements ProjectGoodsCallback{
	private project_qponList activity;
	private final Global applicationContext;
	
	GoodsListCallback(project_qponList activity, Global applicationContext) {
		this.activity = activity;
		this.applicationContext = applicationContext;
	}
	
	@Override
	  public void onMessage(Message msg) {
		// A status of 200 in arg2 marks success; otherwise arg1 is treated as a string resource id
		// for the toast.
		if(msg.arg2!=200){
			ToastUtil.showToast(activity, activity.getString(msg.arg1), Toast.LENGTH_SHORT);
		}else{
		    List<Goods> results = (ArrayList<Goods>)msg.obj;
			
		    // Paging data travels inside the first item's pageInfo; it is only taken while
		    // pageInfo is unset.
		    if(activity.pageInfo==null&&results.size()>0)
				{
					activity.pageInfo=results.get(0).pageInfo;
				}
			    if(activity.pageInfo!=null){
			    	// Rows are appended only when the server reports at least initialPage (1)
			    	// pages; with pageCount 0 nothing is added.
			    	if(activity.pageInfo.pageCount>=activity.initialPage){
			    		project_qponList.showFooter(activity);
				        for(Goods goods : results) {
				        	// The map row mirrors each Goods for listItems, while the adapter
				        	// itself is bound to goodsList.
				        	Map mapTemp = new HashMap();
				        	String useAddress = "可在多家分店中使用";
				        	if ( goods.address!=null&&goods.address.length()>0 )
				    			useAddress = goods.address;
				      	    mapTemp.put("title",goods.goodsName);
				      	    mapTemp.put("info",goods.company);
				      	    if(goods.advertisingImage!=null&&goods.advertisingImage.length()>0){
				      	    	mapTemp.put("img",goods.advertisingImage);
				      	    }
				      	    else{
				      	    		mapTemp.put("img",goods.mainImage);
				      	    }
		      	    		   mapTemp.put("GoodsID",goods.goodsId);
		      	    		   mapTemp.put("UserID", goods.userId);
		      	    		   mapTemp.put("fendiancnt", goods.branchCount);
		      	    		   mapTemp.put("address",useAddress);
		      	    		   mapTemp.put("EndTime", goods.endTimeText);
				      	    activity.listItems.add(mapTemp);	
			        		activity.goodsList.add(goods);
				        }
			    	}
			    	// A single-page result needs no footer, so the footer is hidden right after
			    	// being shown.
			    	if(activity.pageInfo.pageCount == activity.initialPage){
			    		project_qponList.hideFooter(activity);
			    	}
			    
		    }
		    // Tells ProjectQponListProgressTask that the reply has arrived, so it closes the dialog.
		    activity.loadFinished = false;
		    // The adapter is built once over goodsList and then reused, so later pages only need
		    // notifyDataSetChanged.
		    if(activity.adapter==null){
			      activity.adapter = new GoodsAdapter(activity, activity.goodsList, applicationContext.getSubWeb(),false,
			        		imageSize.getDefaultSizeParam(),true);
			        activity.setListAdapter(activity.adapter);
		    }
		    activity.adapter.notifyDataSetChanged();
		    activity.loadMoreView.setText("获取更多...");
		    activity.loadMoreView.setEnabled(true);
		    // Hides the footer once the last page is in, e.g. pageCount 3 with pageNumber 3.
		    if(activity.pageInfo!=null&&activity.pageInfo.pageCount <= activity.pageNumber){
		    	project_qponList.hideFooter(activity);
		    }
		    if(project_qponList.titleView!=null&&activity.goodsList.size()>0){
		    	// The total comes from the first stored Goods' pageInfo, not from the latest
		    	// reply.
		    	int resultCount = ((Goods)(activity.goodsList.get(0))).pageInfo.resultsCount;
		    	project_qponList.titleView.setText(activity.projectName+"("+resultCount+")条");
		    }
			
		}
	  }
}
