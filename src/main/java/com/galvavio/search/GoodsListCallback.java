/*
 * Receives one page of goods search results and merges it into the searchResult screen. On status
 * 200 each Goods becomes both a row map in fetchedGoods and an entry in goodsList. The
 * GoodsAdapter is built once over goodsList and is only notified on later pages. The page info
 * from the first non-empty page limits which pages are accepted and decides when the footer
 * spinner is hidden. Both outcomes clear pageLoading and loading.
 */
package com.galvavio.search;

import com.galvavio.R;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.CommonUtil;
import com.galvavio.common.imageSize;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.entity.GoodsCallback;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GoodsListCallback implements GoodsCallback {
	private final Global global;
	private searchResult result;

	/**
	 * 回调方法，当商品列表加载完毕后调用
	 * */
	GoodsListCallback(searchResult searchResultActivity, Global global) {
		this.result = searchResultActivity;
		this.global = global;
	}

	public final void onResult(Message msg) {
		result.pageLoading = false;
		//状态码表明请求错误
		if (msg.arg2 != 200){
			
			// A failed request shows the string resource whose id is arg1 and leaves the lists and
			// adapter unchanged.
			ToastUtil.showToast(this.result,this.result.getString(msg.arg1),Toast.LENGTH_SHORT);
			result.loading = false;
		}
		else
		{
            @SuppressWarnings("unchecked")
            List<Goods> goodsList = (ArrayList<Goods>)msg.obj;
            // The page info is taken from the first item of the first page that has any goods.
            if(this.result.pageInfo==null && goodsList.size()>0)
            {
            	this.result.pageInfo=goodsList.get(0).pageInfo;
            }
            if(this.result.pageInfo!=null)
            {
            	// A page is added only while pageNumber is at most pageCount. For example, with
            	// pageCount 3, pages 1 to 3 load and page 4 is ignored.
            	if(this.result.pageInfo.pageCount>=this.result.pageNumber)
                {
            		// The footer spinner is shown for each accepted page and hidden again further
            		// down only when this is the last page.
            		searchResult.showFooterLoading(result);
                    for(Goods goods : goodsList)
                    {
                    	// Goods with a null or empty address get the fixed text saying they are
                    	// usable at several branches.
                    	String sAddress="可在多家分店中使用";
                    	if(goods.address!=null && goods.address.length()>0)
                    		sAddress=goods.address;
                    	Map<String, Object> map = new HashMap<String, Object>();
                    	map.put("title", goods.goodsName);
                        map.put("info", goods.company);
                        // The row image falls back in order: company image, then advertising
                        // image, then main image. The first two are taken only if non-null and
                        // non-empty; the main image is used as is.
                        if(goods.componyImage!=null && goods.componyImage.length()>0)
                        {
                        	map.put("img", goods.componyImage);
                        }
                        else if(goods.advertisingImage!=null && goods.advertisingImage.length()>0)
                        {
                        	map.put("img", goods.advertisingImage);
                        }
                        else
                        {
                        	map.put("img", goods.mainImage);
                        }
                        map.put("GoodsID", goods.goodsId);
                        map.put("UserID", goods.userId);
                        map.put("fendiancnt",goods.branchCount);
                        map.put("StartTime", CommonUtil.formatTime(goods.startTime));
                        map.put("EndTime", CommonUtil.formatTime(goods.endTime));
                        map.put("GoodsDetail", goods.goodsDetail);
                        map.put("address", sAddress);
                        map.put("GoodsCount", goods.goodsCount);
                        // fetchedGoods holds the row maps and goodsList the Goods themselves; both
                        // grow by one per item, and the adapter reads goodsList.
                        result.fetchedGoods.add(map);
                        result.goodsList.add(goods);
                    }
                    // The adapter is made only for the first accepted page, so whether the keyword
                    // was non-empty at that moment fixes its display flags for all later pages.
                    if (result.goodsAdapter == null) {
                        String smallImageSize = imageSize.getSmallSizeParam();
                        // 有关键字和无关键字时使用不同的显示方式
                		if (result.keyword != null && result.keyword.length() > 0)
                		{
                			result.goodsAdapter = new GoodsAdapter(result, result.goodsList, global.getSubWeb(), true,smallImageSize,true);
                		}
                		else
                		{
                			result.goodsAdapter = new GoodsAdapter(result, result.goodsList, global.getSubWeb(), false,smallImageSize,false);
                		}
                        
                        result.setListAdapter(result.goodsAdapter);
                    }
                }
                // The test is equality: with pageCount 3 the spinner is hidden when page 3
                // arrives. If pageInfo is still null, no rows are added and no adapter exists yet.
                if(this.result.pageInfo.pageCount==this.result.pageNumber)
                {
                	searchResult.hideFooterLoading(result);
                }
            }
            
            // Tests the total list across pages, so the no-goods toast appears only while nothing
            // at all has been loaded.
            if (result.goodsList.size() <= 0) {
            	ToastUtil.showToast(this.result,this.result.getString(R.string.no_goods_found),Toast.LENGTH_SHORT);
            }
            if(result.goodsAdapter!=null)
            {
            	result.goodsAdapter.notifyDataSetChanged();
            	// The load-more button is re-enabled and its spinner stopped after each load.
            	result.footerText.setText("获取更多...");
            	result.footerText.setEnabled(true);
            	result.loadingBar.setVisibility(View.GONE);
            }
            // The status line shows the keyword followed by a space, or else categoryLabel, or
            // else nothing; keyword "pizza" gives "pizza ".
            if(searchResult.statusText!=null)
            {
        	    String tip="";
        	    if(result.goodsList.size()>0)
        	    {
        	    	Goods goods0=(Goods)result.goodsList.get(0);
        	    }
        	    
        	    if(result.keyword.length()>0)
        	    	tip+=result.keyword+" ";
        	    else if(result.categoryLabel!=null && result.categoryLabel.length()>0)
        	    	tip+=result.categoryLabel;
        	    searchResult.statusText.setText(tip);
            }
            
            // loading turns false on success as on failure, which lets SearchResultProgressTimer
            // close its dialog.
            result.loading = false;
		}
	}
}
