/*
 * Turns one page response into list rows for searchNearList. A result of 200 in arg2 appends each
 * Goods both as a map row to resultGoods and as an object to goodsList. It creates and binds the
 * adapter once, toggles the "more" footer against pageIndex and sets the status text from the
 * keyword or sort label. Any other code shows the message whose resource id is in arg1. Both paths
 * close progressDialog directly.
 */
package com.galvavio.search;

import android.os.Message;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.imageSize;
import com.galvavio.entity.Goods;
import com.galvavio.entity.GoodsCallback;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NearSearchCallback implements GoodsCallback {
	private searchNearList activity;
	
	NearSearchCallback(searchNearList activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(Message msg) {
		// Cleared before anything else, so the next page request is allowed whatever the response.
		activity.loading = false;
		switch (msg.arg2) {
			case 200:
				// obj must hold a list of Goods whenever arg2 is 200.
				List<Goods> list = (ArrayList<Goods>) msg.obj;
				// The page info is taken from the first item of the first non-empty page and kept
				// afterwards.
				if (activity.pageInfo == null && list.size() > 0) activity.pageInfo = list.get(0).pageInfo;
				if (activity.pageInfo != null) {
					// Items are added only while pageCount is at least the current page; the last
					// page hides the more footer.
					if (activity.pageInfo.pageCount >= activity.pageIndex) {
						activity.showFooter();
						for (Goods goods : list) {
							// A fixed fallback text is used when a goods item has no address of
							// its own.
							String address = "可在多家分店中使用";
							if (goods.address != null && goods.address.length() > 0) address = goods.address;
							
							Map<String, Object> mapFresh = new HashMap<String, Object>();
							mapFresh.put("title", goods.goodsName);
							mapFresh.put("info", goods.company);
							// The image is the company image if present, otherwise the advertising
							// image, otherwise the main image.
							if (goods.componyImage != null && goods.componyImage.length() > 0) mapFresh.put("img", goods.componyImage);
							else if (goods.advertisingImage != null && goods.advertisingImage.length() > 0) mapFresh.put("img", goods.advertisingImage);
							else mapFresh.put("img", goods.mainImage);
							mapFresh.put("GoodsID", goods.goodsId);
							mapFresh.put("UserID", goods.userId);
							mapFresh.put("fendiancnt", goods.branchCount);
					        mapFresh.put("StartTime", goods.startTime);
					        mapFresh.put("EndTime", goods.endTime);
					        mapFresh.put("GoodsDetail", goods.goodsDetail);
					        mapFresh.put("address", address);
					        mapFresh.put("GoodsCount", goods.goodsCount);
					        
					        activity.resultGoods.add(mapFresh);
					        activity.goodsList.add(goods);
						}
						
						if (activity.goodsAdapter == null) {
							// This adapter is built with false for its boolean flag, where the
							// searchNearResult callback passes true. It wraps goodsList, so later
							// pages only need notifyDataSetChanged.
							activity.goodsAdapter = new GoodsAdapter(activity, activity.goodsList, activity.app.getSubWeb(), false, imageSize.getDefaultSizeParam());
							activity.setListAdapter(activity.goodsAdapter);
						}
						
						// For example, with pageCount 2 and pageIndex 2, the rows are added and
						// the footer is hidden.
						if (activity.pageInfo.pageCount == activity.pageIndex) activity.hideFooter();
					}
					
					if (activity.goodsAdapter != null) {
						activity.goodsAdapter.notifyDataSetChanged();
						activity.footerText.setText("获取更多...");
						activity.footerText.setEnabled(true);
					}
				}
				
				// Dismissed on both the success and the error path.
				activity.progressDialog.dismiss();
				// The check counts rows from all pages, so a later empty page after earlier
				// results shows no toast.
				if (activity.resultGoods.size() <= 0) ToastUtil.showToast(activity, activity.getString(R.string.no_goods), Toast.LENGTH_SHORT);
				
				if (searchNearList.statusText != null) {
					if (activity.goodsList.size() > 0) activity.goodsList.get(0);
					
					String locationText = "附近-";
					// A keyword replaces the whole prefix. Otherwise a non-empty sort label is
					// appended after the "附近-" prefix.
					if (activity.keyword.length() > 0) locationText = activity.keyword + "-";
					else if (activity.sortLabel.length() > 0) locationText += activity.sortLabel;
					
					searchNearList.statusText.setText(locationText);
				}
				break;
			default:
				activity.progressDialog.dismiss();
				// arg1 is read as a string resource id.
				ToastUtil.showToast(activity, activity.getString(msg.arg1), Toast.LENGTH_SHORT);
				break;
		}
	}
}
