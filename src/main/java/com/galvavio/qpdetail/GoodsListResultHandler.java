/*
 * Turns one page of Goods returned by a list request into qponList rows. A non-200 status only
 * shows a toast; on success it fixes pageInfo from the first result, appends one row map to
 * listItems and the Goods itself to goodsList per item, and shows or hides the footer by page
 * position. It then creates or refreshes the GoodsAdapter, re-enables the load-more view, updates
 * the title count and clears loadFinished for QponListProgressTask.
 */
package com.galvavio.qpdetail;

import android.os.Message;
import android.widget.Toast;

import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.imageSize;
import com.galvavio.entity.GoodsCallback;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class GoodsListResultHandler implements GoodsCallback {
	private qponList listActivity;
	private final Global global;
	
	GoodsListResultHandler(qponList activity, Global a_global) {
		listActivity = activity;
		global = a_global;
	}
	
	@Override
	public final void onResult(Message message) {
		if (message.arg2 != 200) {
			ToastUtil.showToast(listActivity, listActivity.getString(message.arg1), Toast.LENGTH_SHORT);
		} else {
			List goodsList = (ArrayList<Goods>) message.obj;
			// pageInfo is taken once, from the first item of the first non-empty result; an empty
			// first page leaves it null, so nothing is appended and the footer is left as it was.
			if (listActivity.pageInfo == null && goodsList.size() > 0) {
				listActivity.pageInfo = ((Goods) goodsList.get(0)).pageInfo;
			}
			if (listActivity.pageInfo != null) {
				// Rows are appended only while the requested page is within pageCount, e.g. page
				// 4 of 3 adds nothing.
				if (listActivity.pageInfo.pageCount >= listActivity.pageNumber) {
					qponList.showFooter(listActivity);
					String str;
					Iterator itgoodslist = goodsList.iterator();
					while (itgoodslist.hasNext()) {
						Goods info = (Goods) itgoodslist.next();
						Map<String, Object> temp = new HashMap<String, Object>();
						// Default address text, replaced by the item's own address whenever that
						// is non-null and non-empty.
						str="可在多家分店中使用";
						if (info.address!=null && info.address.length()>0) {
							str = info.address;
						}
						temp.put("title", info.goodsName);
						temp.put("info", info.company);
						// advertisingImage is preferred for the row image; mainImage is used when
						// it is null or empty.
						if(info.advertisingImage!=null && info.advertisingImage.length()>0){
							temp.put("img", info.advertisingImage);
						}else{
							temp.put("img", info.mainImage);
						}						
						temp.put("GoodsID", info.goodsId);
						temp.put("UserID", info.userId);
						temp.put("fendiancnt", info.branchCount);
						temp.put("address", str);						
						temp.put("EndTime", info.endTime);
						// listItems and goodsList grow in step, one entry each per Goods, so the
						// same index refers to the same item in both.
						listActivity.listItems.add(temp);
						listActivity.goodsList.add(info);
					}
				}
				// 判断总页数与当前页面
				if (listActivity.pageInfo.pageCount == listActivity.pageNumber) {
					// On the last page, e.g. page 3 of 3, the footer just shown above is hidden
					// again.
					qponList.hideFooter(listActivity);
				}
			}
			// Clearing loadFinished lets the pending QponListProgressTask dismiss the progress dialog
			// on its next tick.
			listActivity.loadFinished = false;
			// The adapter is built once over goodsList itself, so later pages only need
			// notifyDataSetChanged to show the appended items.
			if (listActivity.adapter == null) {
				listActivity.adapter = new GoodsAdapter(listActivity,
						listActivity.goodsList, global.getSubWeb(),
						true, imageSize.getDefaultSizeParam(), true);	
				listActivity.setListAdapter(listActivity.adapter);
			}
			listActivity.adapter.notifyDataSetChanged();
			// Load-more label and enabled state are reset after every successful result.
			listActivity.loadMoreView.setText("获取更多...");
			listActivity.loadMoreView.setEnabled(true);
			if (qponList.titleView != null && listActivity.goodsList.size() > 0) {
				// Total count is read from the first stored item's pageInfo, so that field must be
				// non-null.
				int total = ((Goods) listActivity.goodsList.get(0)).pageInfo.resultsCount;
				qponList.titleView.setText(listActivity.qponInfo.description + "(" + total + ")条");
			}
		}
	}
}
