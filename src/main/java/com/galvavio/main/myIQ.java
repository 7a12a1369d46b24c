/*
 * List screen showing four entries, each with a saved-item count, which opens the matching list
 * when one is tapped. loadMenu rebuilds the whole layout and all counts. onCreate runs it once and
 * registers refreshReceiver, so each CommonUtil.REFRESH_ACTION broadcast runs it again; onDestroy
 * unregisters the receiver. The row order built in loadMenu must match the positions in
 * onListItemClick, and back asks for confirmation instead of closing.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galvavio.common.CommonUtil;
import com.galvavio.database.BranchDao;
import com.galvavio.database.GoodsDao;
import com.galvavio.database.ShopsHistoryDao;
import com.galvavio.fav.WasSeeQponList;
import com.galvavio.fav.myFavQponList;
import com.galvavio.fav.myFavShopList;
import com.galvavio.shop.ShopRemindList;
import com.galvavio.user.userLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class myIQ extends ListActivity {
	// 用于接收刷新广播
	private BroadcastReceiver refreshReceiver = new IqRefreshReceiver(
			myIQ.this);
	private TextView titleView;

	/**
	 * Sets the content view again on each call, so a refresh replaces the whole list rather than
	 * updating rows. Counts come from the local database: SaveType 3 for coupons, SaveType 2 for
	 * recently viewed, every Branch row for favourites, and completed reminders.
	 */
	final void loadMenu() {
		setContentView(R.layout.myiq_layout);
		// 页头
		titleView = (TextView) findViewById(R.id.my_title);
		titleView.setText("IQ口袋");

		ArrayList<Integer> menuImg = new ArrayList<Integer>();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// 统计各菜单项的数量
		GoodsDao goodsDao = new GoodsDao(myIQ.this);
		BranchDao dbBranch = new BranchDao(myIQ.this);
		ShopsHistoryDao sMgr = new ShopsHistoryDao(myIQ.this);
		long countCoupons = goodsDao.countGoodsBySaveType(3);
		long countWasSeeCoupons = goodsDao.countGoodsBySaveType(2);
		long countFavShop = 0;
		Cursor qCursor = dbBranch.openDatabase().rawQuery(
				"select count(*) as ct from Branch", null);
		// A count query yields one row; moveToLast is false only for an empty result, which leaves
		// the count at 0.
		if (qCursor.moveToLast()) {
			countFavShop = qCursor.getLong(0);
		}
		// Cursor then database are closed before the rows are built.
		qCursor.close();
		dbBranch.close();
		long countShopReminds = sMgr.countCompletedReminders();
		// 获取数据对象
		Map<String, Object> map = new HashMap<String, Object>();
		// Rows are added in the order coupons, favourites, recently viewed, reminders; positions 0
		// to 3 in onListItemClick assume this order.
		map.put("menu_img", R.drawable.code);
		map.put("menu_name", "我的优惠券");
		// Counts are shown in brackets, so a count of 5 becomes [5].
		map.put("menu_memo", "[" + String.valueOf(countCoupons) + "]");
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("menu_img", R.drawable.shop_fav);
		map.put("menu_name", "我的收藏");
		map.put("menu_memo", "[" + String.valueOf(countFavShop) + "]");
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("menu_img", R.drawable.recents);
		map.put("menu_name", "最近浏览");
		map.put("menu_memo", "[" + String.valueOf(countWasSeeCoupons) + "]");
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("menu_img", R.drawable.map_marker);
		map.put("menu_name", "到店提醒");
		map.put("menu_memo", "[" + String.valueOf(countShopReminds) + "]");
		list.add(map);
		// 各种菜单视图面板
		String[] menu_str_item = { "menu_img", "menu_name", "menu_memo" };
		int[] menu_view_item = { R.id.menu_img, R.id.menu_name, R.id.menu_memo };
		// 创建adapter
		SimpleAdapter sa = new SimpleAdapter(this, list,
				R.layout.my_iqmenu, menu_str_item, menu_view_item);
		setListAdapter(sa);
	}

	@Override
	public ListAdapter getListAdapter() {
		return super.getListAdapter();
	}

	@Override
	public ListView getListView() {
		return super.getListView();
	}

	@Override
	public long getSelectedItemId() {
		return super.getSelectedItemId();
	}

	@Override
	public int getSelectedItemPosition() {
		return super.getSelectedItemPosition();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 根据isReg标记跳转到登录页面
		if (requestCode == 43 && resultCode == Activity.RESULT_OK) {
			// Only request code 43 with RESULT_OK is handled; a missing isReg extra counts as
			// false, and only true opens the login screen.
			if (data.getBooleanExtra("isReg", false)) {
				Intent iReg = new Intent();
				iReg.setClass(myIQ.this, userLogin.class);
				startActivity(iReg);
			}
		}
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is built before the receiver is registered, so any refresh arrives after the
		// first build.
		loadMenu();
		// 注册广播消息接收器
		registerReceiver(this.refreshReceiver, new IntentFilter(
				CommonUtil.REFRESH_ACTION));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(this.refreshReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows an exit dialog; its confirm button finishes this activity and stops
		// myService, and its cancel button does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(myIQ.this)
					.setTitle(R.string.app_exit_confirm_title)
					.setIcon(R.drawable.exit)
					.setMessage(R.string.app_exit_confirm_message)
					.setPositiveButton(R.string.app_exit_confirmbutton,
							new IqExitConfirmListener(myIQ.this))
					.setNegativeButton(R.string.app_cancel,
							new IqNoOpClickListener(myIQ.this)).show();
		}
		// For back, super is skipped so the activity stays open until the dialog is confirmed;
		// other keys get default handling.
		return keyCode == KeyEvent.KEYCODE_BACK ? false : super
				.onKeyDown(keyCode, event);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position,
			long id) {
		Intent intent;
		Bundle bundle;
		// Positions follow the row order built in loadMenu.
		switch (position) {
		case 0:
			// 显示收藏优惠券列表
			intent = new Intent(myIQ.this, myFavQponList.class);
			bundle = new Bundle();
			// The first two screens receive the clicked position in a Bundle stored under the
			// extra named key.
			bundle.putInt("position", position);
			intent.putExtra("key", bundle);
			startActivity(intent);
			break;
		case 1:
			// 显示收藏门店列表
			intent = new Intent(myIQ.this, myFavShopList.class);
			bundle = new Bundle();
			bundle.putInt("position", position);
			intent.putExtra("key", bundle);
			startActivity(intent);
			break;
		case 2:
			// 显示最近浏览
			intent = new Intent(myIQ.this, WasSeeQponList.class);
			// The recently viewed list gets SaveType 2, the type loadMenu counts.
			intent.putExtra("SaveType", 2);
			startActivity(intent);
			break;
		case 3:
			// 显示到店提醒
			intent = new Intent(myIQ.this, ShopRemindList.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setListAdapter(ListAdapter adapter) {
		super.setListAdapter(adapter);
	}

	@Override
	public void setSelection(int position) {
		super.setSelection(position);
	}
}
