/*
 * Lists the coupons saved locally under save type favType and lets the user open, delete or clear
 * them. loadFavorites is the reload path: it rereads GoodsDao, rebuilds goods and goodsMaps in the
 * same order, installs a new GoodsAdapter and reports the result in a toast. onCreate, onResume,
 * the refresh button and the item-action listener all call it. Long presses index goodsMaps and
 * taps index goods, so both lists must stay aligned with the adapter's rows.
 */
package com.galvavio.fav;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.CommonUtil;
import com.galvavio.common.imageSize;
import com.galvavio.database.GoodsDao;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.main.shopInfoTab_use;
import com.galvavio.model.RecordInfo;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class myFavQponList extends ListActivity implements
		AdapterView.OnItemLongClickListener {
	private ProgressDialog progressDialog;

	private GoodsAdapter adapter;

	 /**
	  * goodsMaps holds the per-row field maps read by the long-press dialog, and goods holds the
	  * Goods objects the adapter shows; index i in one matches index i in the other.
	  */
	 private List goodsMaps;
     private List goods;
	private String tag = "myfavqponlist";
	/**
	 * Save-type key given to GoodsDao when reading this list, and read by
	 * FavQponItemActionListener when clearing it.
	 */
	int favType = 3;
	public myFavQponList()
    {
        goodsMaps = new ArrayList();
        goods = new ArrayList();
    }

	/**
	 * Needs progressDialog, which onCreate builds before its first call; the read runs
	 * synchronously, and the dialog is dismissed at the end.
	 */
	final void loadFavorites() {
		goods.clear();
		goodsMaps.clear();
		progressDialog.show();
		List list = new ArrayList();
		List goods1 = (new GoodsDao(this))
				.listGoodsBySaveType(favType);
		Iterator loopitem = goods1.iterator();
		while (loopitem.hasNext()) {
			Goods good = (Goods) loopitem.next();
			Map item = new HashMap();
			item.put("title", good.goodsName);
			item.put("info", good.company);
			// The advertising image wins over the main image when it is non-null and non-empty.
			if ((good.advertisingImage != null)
					&& (good.advertisingImage.length() > 0)) {
				item.put("img", good.advertisingImage);
			} else {
				item.put("img", good.mainImage);
			}
			item.put("GoodsID", good.goodsId);
			item.put("UserID", good.userId);
			item.put("fendiancnt", good.branchCount);
			item.put("YouHuiICode", good.youhuiCode);
			item.put("StartTime", good.startTimeText);
			item.put("EndTime", good.endTimeText);
			item.put("Address", good.address);
			item.put("_id", good.id);
			item.put("GoodsCount", good.goodsCount);
			list.add(item);
			goods.add(good);
		}
		// goodsMaps now refers to the list built in this pass, in the same order as goods.
		goodsMaps=list;
		Global global = (Global) getApplicationContext();
		adapter = new GoodsAdapter(this, goods, global.getSubWeb(), true,
				imageSize.getDefaultSizeParam(), true);
		setListAdapter(adapter);
		// The toast tells whether any coupon was found: an empty result shows the qponInvalid
		// text, and one or more entries show the qponValid text.
		if ((goodsMaps == null) || goodsMaps.size() == 0)
        {
            ToastUtil.showToast(this, getString(R.string.qponInvalid), Toast.LENGTH_LONG);
        } else
        {
            ToastUtil.showToast(this, getString(R.string.qponValid), Toast.LENGTH_LONG);
        }
        progressDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_layout);
		((Button) findViewById(R.id.csbtnBack))
				.setOnClickListener(new FavQponFinishListener(this));
		// Built before loadFavorites runs below, since loadFavorites calls show() and dismiss() on
		// it; it is not cancelable, so the user cannot close it during a load.
		progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在装载数据....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
		((ImageButton) findViewById(R.id.selfoodbtnRefresh))
				.setOnClickListener(new FavQponRefreshListener(this));

		((TextView) findViewById(R.id.csTitle)).setText("我的优惠券");

		loadFavorites();
		getListView().setOnItemLongClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// The row position indexes goodsMaps directly because this list has no header view.
		Map cit = (Map) goodsMaps.get(position);
		if (cit != null) {
			// _id holds good.id, read back through its string form as a long for the delete call.
			long selid = Long.valueOf(cit.get("_id").toString());
			String selTitle = cit.get("title").toString();
			ArrayList aList = new ArrayList();
			// Rows without a positive id get an empty action list, so the dialog offers only
			// cancel.
			if (selid > 0) {
				aList.add("删除");
				aList.add("清空");
			}
			String[] items = (String[]) aList.toArray(new String[aList.size()]);
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setCancelable(true).setTitle(selTitle)
					.setItems(items,
							new FavQponItemActionListener(this, items, selid))
					.setNegativeButton("取消", new FavQponDismissListener(this))
					.create();
			dialog.show();
		}
		return true;

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, shopInfoTab_use.class);
		// Positions outside goods are ignored and no activity starts; otherwise the Goods goes to
		// shopInfoTab_use as a Serializable RecordInfo under CommonUtil.goodsKey.
		if(position<goods.size())
		{
		RecordInfo info = CommonUtil.toGoodsInfo((Goods) goods.get(position));
		Bundle bundle = new Bundle();
		bundle.putSerializable(CommonUtil.goodsKey, info);
		intent.putExtras(bundle);
		startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		// Reloads every time the activity comes to the foreground, including right after
		// onCreate's own load, so the list matches the database on each return.
		loadFavorites();
		super.onResume();
	}

}
