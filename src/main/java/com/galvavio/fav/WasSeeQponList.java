/*
 * Shows the recently viewed coupons that are saved in the local database under save type listType.
 * loadRecent reads them through GoodsDao, trims the stored history, builds a display list and
 * installs a fresh GoodsAdapter, and onCreate runs it once. A long press offers delete or clear
 * through WasSeeQponItemActionListener. A tap opens the coupon in shopInfoTab, marked as history.
 */
package com.galvavio.fav;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.CommonUtil;
import com.galvavio.common.imageSize;
import com.galvavio.database.GoodsDao;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.main.shopInfoTab;
import com.galvavio.model.RecordInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WasSeeQponList extends ListActivity implements
		AdapterView.OnItemLongClickListener {
	private GoodsAdapter adapter;
	/**
	 * Save-type key used both to read the history and to trim it through GoodsDao.
	 */
	int listType = 2;
	private List mapList = null;
	private List goodsList = new ArrayList();

	/**
	 * Rebuilds goodsList from the database on each call; the list is cleared first, and the
	 * adapter is replaced rather than refreshed, so the view shows exactly what this read
	 * returned.
	 */
	final void loadRecent() {
		if (goodsList != null) {
			mapList = null;
		}
		goodsList.clear();
		List list = new ArrayList();
		GoodsDao dao = new GoodsDao(this);
		List goods = dao.listGoodsBySaveType(listType);
		// keep only the latest 100 history entries
		if (goods.size() > 100) {
			// The cutoff is the id of the entry 100 places from the end: with 130 entries it is
			// goods.get(30).id, handed to deleteGoodsBeforeId along with listType.
			long gid = ((Goods) goods.get(goods.size() - 100)).id;
			dao.deleteGoodsBeforeId(listType, gid);
		}
		Iterator loopitem = goods.iterator();
		while (loopitem.hasNext()) {
			Goods good = (Goods) loopitem.next();
			// Entries with a null or empty address get a default text saying the coupon is usable
			// at several branches.
			String address = "可在多家分店中使用";
			if ((good.address != null) && (good.address.length() > 0)) {
				address = good.address;
			}
			Map item = new HashMap();
			item.put("title", good.goodsName);
			item.put("info", good.company);
			// The advertising image, when it is non-null and non-empty, takes the place of the
			// main image.
			if ((good.advertisingImage != null)
					&& (good.advertisingImage.length() > 0)) {
				item.put("img", good.advertisingImage);
			} else {
				item.put("img", good.mainImage);
			}
			item.put("GoodsID", good.goodsId);
			item.put("UserID", good.userId);
			item.put("fendiancnt", good.branchCount);
			item.put("totalfendiancnt", good.totalBranchCount);
			item.put("StartTime", good.startTimeText);
			item.put("EndTime", good.endTimeText);
			item.put("_id", good.id);
			item.put("address", address);
			item.put("GoodsCount", good.goodsCount);
			list.add(item);
			goodsList.add(good);
		}
		// mapList keeps the per-row field maps, while the adapter is built over goodsList of Goods
		// objects in the same order.
		mapList = list;
		Global global = (Global) getApplicationContext();
		adapter = new GoodsAdapter(this, goodsList, global.getSubWeb(), true,
				imageSize.getDefaultSizeParam(), true);
		setListAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_layout);
		((Button) findViewById(R.id.csbtnBack))
				.setOnClickListener(new WasSeeQponCloseListener(this));

		((ImageButton) findViewById(R.id.selfoodbtnRefresh))
				.setOnClickListener(new WasSeeQponRefreshListener(this));

		((TextView) findViewById(R.id.csTitle)).setText("最近浏览");

		loadRecent();
		getListView().setOnItemLongClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// The dialog title and the id both come from goodsList at the pressed position, which
		// matches the list rows because no header view is added.
		Goods cit = (Goods) goodsList.get(position);
		if (goodsList != null) {
			long selid = cit.id;
			String selTitle = cit.goodsName;
			ArrayList aList = new ArrayList();
			// Only stored entries, with an id above zero, get the delete and clear actions;
			// otherwise the dialog shows just the title and the cancel button.
			if (selid > 0) {
				aList.add("删除");
				aList.add("清空");
			}
			// The same array goes to setItems and to the action listener, so the pressed index
			// names the same label in both.
			String[] items = (String[]) aList.toArray(new String[aList.size()]);
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setCancelable(true).setTitle(selTitle)
					.setItems(items,
							new WasSeeQponItemActionListener(this, items, selid))
					.setNegativeButton("取消", new WasSeeQponDismissListener(this))
					.create();
			dialog.show();
		}
		return true;

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The tapped Goods is converted to a RecordInfo and sent as a Serializable under
		// CommonUtil.goodsKey, with ishistory set to true and request code 43.
		Intent intent = new Intent(this, shopInfoTab.class);
		RecordInfo info = CommonUtil.toGoodsInfo((Goods) goodsList.get(position));
		Bundle bundle = new Bundle();
		bundle.putSerializable(CommonUtil.goodsKey, info);
		intent.putExtras(bundle);
		intent.putExtra("ishistory", true);
		startActivityForResult(intent, 43);
	}
}
