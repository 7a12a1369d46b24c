/*
 * Screen that lists the shops saved locally as favorites. On creation it wires the close and
 * member buttons, loads every Branch from BranchDao, and shows the result through a BranchAdapter.
 * The branches list and the parallel field maps in favoriteRows are filled in the same loop, so
 * one list position indexes both. A tap opens myFavShopDetailInfo with the branch's fields as
 * extras. A long press opens a menu with delete and clear entries, and FavShopItemActionListener
 * handles the choice.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.adapter.BranchAdapter;
import com.galvavio.common.imageSize;
import com.galvavio.database.BranchDao;
import com.galvavio.entity.Branch;
import com.galvavio.entity.Global;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class myFavShopList extends ListActivity implements AdapterView.OnItemLongClickListener {
	private int page = 1;
	/**
	 * Holds the Branch objects that back the adapter. Each call to loadFavoriteShops clears and
	 * refills this list in place.
	 */
	List branches = new ArrayList();
	/**
	 * Holds the field maps in the same order as branches; onItemLongClick reads them. The field is
	 * null until the first load.
	 */
	List favoriteRows = null;
	private String tag = "myfavshoplist";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_layout);
		Button btn = (Button) this.findViewById(R.id.myfav_clown_button);
		btn.setOnClickListener(new FavShopFinishListener(this));
		ImageButton btn_members = (ImageButton) this
				.findViewById(R.id.myfav_btn_member);
		btn_members.setOnClickListener(new FavShopRefreshListener(this));
		TextView mTextView1 = (TextView) this.findViewById(R.id.myfav_title);
		mTextView1.setText("我的收藏");
		loadFavoriteShops();
		getListView().setOnItemLongClickListener(this);
	}

	/**
	 * Rebuilds the list from the database. It refills branches in place, assigns a new list to
	 * favoriteRows, and installs a new BranchAdapter, so calling it again shows any rows added or
	 * removed since the last call.
	 */
	final void loadFavoriteShops() {
		List list = new ArrayList();
		branches.clear();

		BranchDao branchDao = new BranchDao(this);
		ArrayList<Branch> allBranches = branchDao.getAllBranches();
		for (Branch y : allBranches) {
			Map map = new HashMap();
			map.put("title", y.branchName);
			map.put("info", y.branchDetail);
			map.put("img", y.image);
			map.put("Address", y.address);
			map.put("BranchID", y.branchId);
			map.put("BussDistrict", y.bussDistrict);
			map.put("District", y.district);
			map.put("KefuPhone", y.kefuPhone);
			map.put("Lat", y.lat);
			map.put("Lon", y.lon);
			// _id carries the Branch id field; onItemLongClick later parses it as the favorite id
			// for the menu.
			map.put("_id", y.id);
			branches.add(y);
			list.add(map);
		}
		// A long toast appears in both cases; only the message depends on whether any favorite was
		// found.
		if (branches.size() == 0) {
			ToastUtil
					.showToast(this, getString(R.string.members_fav_shops_nothing), Toast.LENGTH_LONG);
		} else {
			ToastUtil
					.showToast(this, getString(R.string.members_fav_shops_no_nothing), Toast.LENGTH_LONG);
		}
		favoriteRows = list;
		Global global = (Global) this.getApplicationContext();
		BranchAdapter ba = new BranchAdapter(this, branches, global.getSubWeb(),imageSize.getDefaultSizeParam());
		setListAdapter(ba);

	}

	@Override
	public boolean onItemLongClick(AdapterView adapter, View v, int position,
			long id) {
		// position can index favoriteRows because that list was filled in step with branches,
		// which is the adapter's data.
		Map map = (Map) favoriteRows.get(position);
		if (map != null) {
			// The id is parsed from its string form, so a value that is not numeric would throw
			// NumberFormatException.
			long favoriteId = Long.valueOf(map.get("_id").toString());
			String title = map.get("title").toString();
			ArrayList ali = new ArrayList();
			// Menu entries appear only for a positive id. With an id of 0 or less, the dialog
			// opens with just its title and the 取消 button.
			if (favoriteId > 0) {
				ali.add("删除");
				ali.add("清空");
			}
			// The same label array goes to the dialog and to the listener, so the listener's which
			// index points at the label that was shown.
			String[] itemLabels = (String[]) ali
					.toArray(new String[ali.size()]);

			new AlertDialog.Builder(this).setCancelable(true).setTitle(title)
					.setItems(itemLabels,
							new FavShopItemActionListener(this, itemLabels, favoriteId))
					.setNegativeButton("取消", new FavShopDismissListener(this))
					.create().show();
		}
		// Returning true consumes the long press, so it is not also handled as a normal click.
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// branches holds the adapter's items in list order, so position maps directly to the
		// tapped Branch.
		Branch item = (Branch) branches.get(position);
		Intent i = new Intent(this, myFavShopDetailInfo.class);
		i.putExtra("BranchID", item.branchId);
		i.putExtra("BranchName", item.branchName);
		i.putExtra("BranchDetail", item.branchDetail);
		i.putExtra("Image", item.image);
		i.putExtra("KefuPhone", item.kefuPhone);
		i.putExtra("District", item.district);
		i.putExtra("BussDistrict", item.bussDistrict);
		i.putExtra("Lon", item.lon);
		i.putExtra("Lat", item.lat);
		i.putExtra("Address", item.address);
		startActivity(i);
	}

	@Override
	protected void onRestoreInstanceState(Bundle inState) {
		super.onRestoreInstanceState(inState);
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
