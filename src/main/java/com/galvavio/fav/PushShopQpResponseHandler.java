/*
 * Callback that takes one page of goods loaded for pushShopQpList and merges it into that
 * activity's shared state. It first dismisses the spinner, then reports any arg2 other than 200
 * with a toast and stops. Otherwise it stores the page info once, appends each item to goods and a
 * matching field map to goodsMaps, creates the adapter when the first data arrives, and shows or
 * hides the "load more" footer by comparing page with pageCount.
 */
package com.galvavio.fav;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.CommonUtil;
import com.galvavio.common.imageSize;
import com.galvavio.entity.GoodsCallback;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class PushShopQpResponseHandler implements GoodsCallback {
	private final Global global;
	private pushShopQpList activity;

	PushShopQpResponseHandler(pushShopQpList activity, Global global) {
		this.activity = activity;
		this.global = global;
	}

	@Override
	public final void onResult(Message msg) {
		this.activity.progressDialog.dismiss();
		
		// An error leaves goods and goodsMaps as they were, and page keeps whatever value the
		// caller already set.
		if (msg.arg2 != 200) {
			ToastUtil.showToast(this.activity, "网络错误", Toast.LENGTH_SHORT);
			return;
		}
		
		ArrayList list = (ArrayList) msg.obj;
		// pageInfo is taken only once, from the first item of the first non-empty page. Later
		// responses never replace it, so pageCount stays as it was first reported.
		if (this.activity.pageInfo == null && list.size() > 0)
			this.activity.pageInfo = ((Goods) list.get(0)).pageInfo;

		// If no response has yet held an item, pageInfo stays null. Nothing is appended and the
		// footer keeps its current visibility.
		if (this.activity.pageInfo != null) {
			// Items are appended only while page is within pageCount. For example, with pageCount
			// 3, a response for page 4 appends nothing.
			if (this.activity.pageInfo.pageCount >= this.activity.page) {
				this.activity.footerText.setVisibility(View.VISIBLE);

				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					Goods item = (Goods) iterator.next();

					// One map is built per Goods and both are added together, so goods and
					// goodsMaps keep the same length and the same order.
					Map map = new HashMap();
					map.put("title", item.goodsName);
					map.put("info", item.company);
					map.put("img", item.mainImage);
					map.put("GoodsID", item.goodsId);
					map.put("UserID", item.userId);
					map.put("fendiancnt", item.branchCount);
					map.put("StartTime", CommonUtil.formatTime(item.startTime));
					map.put("EndTime", CommonUtil.formatTime(item.endTime));
					map.put("GoodsDetail", item.goodsDetail);
					map.put("address", item.address);
					this.activity.goods.add(item);
					this.activity.goodsMaps.add(map);
				}

				// The adapter is built only once, over the shared goods list. Later pages only add
				// to that list, so the notifyDataSetChanged call at the end is enough to show
				// them.
				if (this.activity.goodsAdapter == null) {
					this.activity.goodsAdapter = new GoodsAdapter(
							this.activity, this.activity.goods,
							this.global.getSubWeb(), true,imageSize.getDefaultSizeParam());
					this.activity.setListAdapter(
							this.activity.goodsAdapter);
				}
			}

			// The footer is hidden on the last page. For example, with pageCount 2 and page 2, the
			// items are appended and then the footer is hidden. With pageCount 0, neither this
			// branch nor the one above runs.
			if (this.activity.pageInfo.pageCount == this.activity.page)
				this.activity.footerText.setVisibility(View.GONE);
		}
		
		// This runs even when nothing was appended, so the list redraws from its current contents.
		if (this.activity.goodsAdapter != null)
			this.activity.goodsAdapter.notifyDataSetChanged();
	}
}
