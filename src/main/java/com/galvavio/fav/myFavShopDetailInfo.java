/*
 * Detail screen for one favorite shop branch, built from intent extras: a header with the branch's
 * name, description, phone, icon and average rating, followed by a paged list of that branch's
 * goods. loadBranchGoods posts the branch id and pageNumber through GoodsLoader.
 * FavShopGoodsHandler then appends the results to goods and itemMaps, creates the adapter and
 * shows or hides the "more" footer. The package-level fields are the state that the helper
 * listeners read and reset.
 */
package com.galvavio.fav;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.CommonUtil;
import com.galvavio.common.imageSize;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.entity.GoodsLoader;
import com.galvavio.entity.PageInfo;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.ServerApi;
import com.galvavio.entity.UsersDiscuss;
import com.galvavio.model.RecordInfo;
import com.galvavio.qpdetail.QPonDetailInfo;
import com.galvavio.utility.AsyncImageLoader;
import com.galvavio.utility.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class myFavShopDetailInfo extends ListActivity {
	private Global global;

	private String tag = "myfavshopdetailinfo";

	/**
	 * onCreate fills these fields from intent extras; each becomes null when its extra is absent,
	 * replacing the empty default.
	 */
	String branchId = "";

	String branchName = "";

	private String branchDetail = "";

	String kefuPhone = "";

	String imageUrl = "";

	String address = "";

	/**
	 * Coordinates are kept as text and are parsed only by FavShopMapListener.
	 */
	String lon = "";

	String lat = "";

	private int pageSize = 6;

	/**
	 * Page requested by loadBranchGoods; it starts at 1 and is compared with pageInfo.pageCount by
	 * FavShopGoodsHandler.
	 */
	int pageNumber = 1;

	/**
	 * Field maps built per goods item by FavShopGoodsHandler; they are cleared together with goods
	 * on refresh.
	 */
	List itemMaps = new ArrayList();

	/**
	 * Goods shown by the adapter; index i sits at list position i + 1 because of the header.
	 */
	List goods = new ArrayList();

	GoodsAdapter adapter;

	/**
	 * Footer text that FavShopGoodsHandler shows while pages remain and hides when pageNumber
	 * equals pageCount.
	 */
	TextView moreView;

	ListView listView;

	/**
	 * Starts at "1.0" and is replaced on the UI thread once the rating request returns.
	 */
	private String score = "1.0";

	/**
	 * Null until the first non-empty page arrives; after that it is kept for later pages,
	 * including across a refresh.
	 */
	PageInfo pageInfo;

	private ViewGroup.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	private ViewGroup.LayoutParams matchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

	public myFavShopDetailInfo() {
	}

	/**
	 * Posts to list_GoodsByBranchID on the sub-web host with branchid, the current pageNumber,
	 * pagesize "5" and sorttype "0", and hands FavShopGoodsHandler to the loader as the callback.
	 */
	final List loadBranchGoods() {
		Global global = (Global) getApplicationContext();
		String apiAddress = "http://" + global.getSubWeb()
				+ "/phoneserver/list_GoodsByBranchID";
		List params = new ArrayList();
		params.add(new NameValuePair("branchid", branchId));
		params.add(new NameValuePair("pagenumber", String.valueOf(pageNumber)));
		params.add(new NameValuePair("pagesize", "5"));
		params.add(new NameValuePair("sorttype", "0"));
		GoodsLoader loader = new GoodsLoader();
		loader.fetchGoods(params, apiAddress, new FavShopGoodsHandler(this,
				global));
		// Returns the shared itemMaps list, the same object that the handler appends to.
		return itemMaps;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent curIntent = getIntent();
		branchId = curIntent.getStringExtra("BranchID");
		branchName = curIntent.getStringExtra("BranchName");
		branchDetail = curIntent.getStringExtra("BranchDetail");
		kefuPhone = curIntent.getStringExtra("KefuPhone");
		imageUrl = curIntent.getStringExtra("Image");
		lon = curIntent.getStringExtra("Lon");
		lat = curIntent.getStringExtra("Lat");
		address = curIntent.getStringExtra("Address");
		// A missing BranchID only raises an error alert; setup continues with a null branch id.
		if (branchId == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.infotips));
			builder.setMessage(getString(R.string.errorParameter));
			builder.setNeutralButton("确定", new FavDetailDismissListener(this));
			builder.create().show();
		}
		global = (Global) this.getApplicationContext();
		setContentView(R.layout.fav_shop_detailinfo);
		((Button) findViewById(R.id.csbtnBack))
				.setOnClickListener(new FavDetailCloseListener(this));

		((ImageButton) findViewById(R.id.selfoodbtnRefresh))
				.setOnClickListener(new FavShopDetailRefreshListener(this));

		((TextView) findViewById(R.id.csTitle)).setText("商户推荐");

		listView = getListView();
		LayoutInflater layoutInflater = LayoutInflater
				.from(myFavShopDetailInfo.this);

		View detaiview = layoutInflater.inflate(R.layout.fav_detailinfo, null);

		// The header takes list position 0, which onListItemClick accounts for.
		listView.addHeaderView(detaiview);

		Button map = (Button) findViewById(R.id.cnbtnMap);
		map.setOnClickListener(new FavShopMapListener(this));

		Button comment = (Button) findViewById(R.id.cnbtnDetail);
		ImageView ivicon = (ImageView) findViewById(R.id.list_icon);
		ivicon.setOnClickListener(new FavShopDetailDialogListener(this));
		Global global = (Global) getApplicationContext();
		AsyncImageLoader im = new AsyncImageLoader();
		// The icon loads through AsyncImageLoader, and FavShopImageCallback sets it once a
		// drawable is available.
		im.loadDrawable(imageUrl, ivicon, this, global.getSubWeb(), imageSize
				.getDefaultSizeParam(), new FavShopImageCallback(this));

		ImageView ivrating = (ImageView) findViewById(R.id.ivforrating);
		String ratingAddress = "http://" + global.getSubWeb()
				+ "/phoneserver/getarage_UsersScores";
		List ratingParams = new ArrayList();
		ratingParams.add(new NameValuePair("branchid", branchId));
		// The score is asked for on a thread of its own and its icon set on the main thread.
		new Thread() { public void run() {
		List ratinglist = UsersDiscuss.parseDiscussList(HttpHelper.postParams(
				ratingAddress, ratingParams));
		runOnUiThread(new Runnable() { public void run() {

		// An empty rating list gives score "0"; otherwise the first entry's average text is used,
		// and it must parse as a double for the icon lookup.
		if (ratinglist.size() > 0) {
			score = ((UsersDiscuss) ratinglist.get(0)).average;
		} else {
			score = "0";
		}

		ivrating.setImageResource(ServerApi.getRatingIconRes(Double
				.parseDouble(score)));
		}});
		}}.start();

		((TextView) findViewById(R.id.tvDetailFendian)).setText(branchName);
		((TextView) findViewById(R.id.tvDetailInfo)).setText("商家简介："
				+ branchDetail);

		((TextView) findViewById(R.id.tvDetailKefu)).setText("电话:"
				+ kefuPhone);

		comment.setOnClickListener(new FavDetailCommentListener(this));
		Button share = (Button) findViewById(R.id.cnbtnFenzhi);
		share.setOnClickListener(new FavDetailShareListener(this));

		((TextView) findViewById(R.id.tvSalesTitle)).setText("相关优惠");
		// The footer wraps moreView in two centred LinearLayouts; clicking moreView runs
		// FavDetailRefreshListener.
		LinearLayout bottomLayout = new LinearLayout(this);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);

		moreView = new TextView(this);
		moreView.setText("获取更多...");
		moreView.setTextSize(20.0F);
		moreView.setGravity(Gravity.CENTER_VERTICAL);
		bottomLayout.addView(moreView, matchParams);

		bottomLayout.setGravity(Gravity.CENTER);
		LinearLayout layoutBottom = new LinearLayout(this);
		layoutBottom.addView(bottomLayout, wrapParams);
		layoutBottom.setGravity(Gravity.CENTER);
		listView = getListView();
		// The header and footer are both added here, before FavShopGoodsHandler sets an adapter
		// when results arrive.
		listView.addFooterView(layoutBottom);
		moreView.setOnClickListener(new FavDetailRefreshListener(this));

		// Requests page pageNumber, which is 1 on a fresh screen.
		loadBranchGoods();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, QPonDetailInfo.class);
		// position 0 is the header view
		if (goods.size() > 0 && position - 1 >= 0 && position - 1 < goods.size()) {
			RecordInfo info = CommonUtil.toGoodsInfo((Goods) goods.get(position - 1));
			Bundle bundle = new Bundle();
			bundle.putSerializable(CommonUtil.goodsKey, info);
			intent.putExtras(bundle);
			intent.putExtra("isTop", true);
			startActivity(intent);
		}
	}

}
