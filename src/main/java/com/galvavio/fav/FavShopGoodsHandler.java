/*
 * Receives a page of a branch's goods from the loader and merges it into the detail screen's
 * shared state. It appends each Goods to info.goods and a field map to info.itemMaps, creates the
 * GoodsAdapter on the first page that has data, and shows or hides the "more" footer from the
 * stored PageInfo. It never changes info.pageNumber, so the page compared against pageCount is
 * whatever the detail screen last set.
 */
package com.galvavio.fav;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class FavShopGoodsHandler implements GoodsCallback {
		private myFavShopDetailInfo info;
		private final Global global;
		FavShopGoodsHandler(myFavShopDetailInfo myfavshopdetailinfo, Global global) {
		info = myfavshopdetailinfo;
		this.global = global;
	}

	@Override
	public final void onResult(Message msg) {
		// A non-200 status only raises a toast; msg.obj is still read as the goods list below.
		if (msg.arg2 != 200) {
			ToastUtil.showToast(info, "网络错误", Toast.LENGTH_SHORT);
		}
		List goods = (ArrayList) msg.obj;
		// Paging info is taken once, from the first item's pageInfo, and kept for later pages.
		if (info.pageInfo == null && goods.size() > 0) {
            info.pageInfo = ((Goods) goods.get(0)).pageInfo;
        }
		if (info.pageInfo != null) {
			// Items are appended only while pageNumber is within pageCount: with pageCount 3,
			// pages 1 to 3 add items, and a request for page 4 adds nothing and leaves the footer
			// as it was.
			if (info.pageInfo.pageCount >= info.pageNumber) {
				info.moreView.setVisibility(View.VISIBLE);
				for (Iterator iterator = goods.iterator(); iterator
						.hasNext();) {
					Goods good = (Goods) iterator.next();
					Map item = new HashMap();
					item.put("title", good.goodsName);
					item.put("info", good.company);
					item.put("img", good.mainImage);
					item.put("GoodsID", good.goodsId);
					item.put("UserID", good.userId);
					item.put("fendiancnt", good.branchCount);
					item.put("StartTime", CommonUtil.formatTime(good.startTime));
					item.put("EndTime", CommonUtil.formatTime(good.endTime));
					item.put("GoodsDetail", good.goodsDetail);
					item.put("address", good.address);
					info.goods.add(good);
					info.itemMaps.add(item);
				}
				 // The adapter wraps info.goods itself, so later pages need only
				 // notifyDataSetChanged; if the first response was empty, pageInfo stays null and
				 // no adapter exists until a non-empty page arrives.
				 if (info.adapter == null)
	                {
	                    info.adapter = new GoodsAdapter(info, info.goods, global.getSubWeb(), true,imageSize.getDefaultSizeParam());
	                    info.setListAdapter(info.adapter);
	                }
			}
			// last page reached: hide the "more" prompt
			if (info.pageInfo.pageCount == info.pageNumber) {
				info.moreView.setVisibility(View.GONE);
			}
		}
		if (info.adapter != null) {
			info.adapter.notifyDataSetChanged();
		}
		if (info.itemMaps.size() <= 0) {
			info.listView.removeFooterView(info.listView);
		}}
}
