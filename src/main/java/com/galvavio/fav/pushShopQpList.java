/*
 * Screen that shows one branch's goods, loaded page by page from the server. The branch id and
 * name come from the launching intent. onCreate builds a "load more" footer and calls
 * startLoading, which shows a cancellable spinner and then calls fetchGoodsPage. That method
 * requests the current page, five items at a time, from the list_GoodsByBranchID endpoint through
 * GoodsLoader. PushShopQpResponseHandler then appends the results to goods and goodsMaps and sets
 * up the adapter. The listeners in this package change page or clear the lists before they reload.
 */
package com.galvavio.fav;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.CommonUtil;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.entity.GoodsLoader;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.PageInfo;
import com.galvavio.model.RecordInfo;
import com.galvavio.qpdetail.QPonDetailInfo;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class pushShopQpList extends ListActivity {
	private String tag = "pushShopQpList";
	private String branchId = "";
	private String branchName = "";
	/**
	 * Page number starting at 1, sent as pagenumber. The more and refresh listeners change it
	 * before each fetch.
	 */
	int page = 1;
	private Global global;
	/**
	 * Field maps that the response handler builds in step with goods.
	 */
	List goodsMaps = new ArrayList();
	/**
	 * Goods items shown by goodsAdapter; a tapped row is looked up here by its position.
	 */
	List goods = new ArrayList();
	GoodsAdapter goodsAdapter;
	TextView footerText;
	private Context context;
	/**
	 * Paging info from the first non-empty response; it stays null until then.
	 */
	PageInfo pageInfo;
	/**
	 * Spinner shown by startLoading and dismissed by the response handler when a result arrives.
	 */
	ProgressDialog progressDialog;

	private ListView listView;
	private LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);

	/**
	 * Creates a new spinner on every call and then fetches the current page. What a cancel does is
	 * up to PushShopCancelListener.
	 */
	final void startLoading() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("数据加载中");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
		progressDialog.setOnCancelListener(new PushShopCancelListener(this));

		this.fetchGoodsPage();
	}

	final List fetchGoodsPage() {
		String methodName = "";
		Global global = (Global) this.getApplicationContext();
		String url = "http://" + global.getSubWeb() + "/phoneserver";

		methodName = "/list_GoodsByBranchID";

		url = url + methodName;

		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new NameValuePair("branchid", branchId));
		nameValuePairs.add(new NameValuePair("pagenumber", String.valueOf(page)));
		// Page size is fixed at 5 items per request.
		nameValuePairs.add(new NameValuePair("pagesize", "5"));
		nameValuePairs.add(new NameValuePair("sorttype", "0"));
		GoodsLoader gl = new GoodsLoader();

		gl.fetchGoods(nameValuePairs, url, new PushShopQpResponseHandler(this,
				global));
		return this.goodsMaps;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.global = (Global) this.getApplicationContext();
		setContentView(R.layout.fav_layout);

		Intent i = getIntent();
		// branchId is null when the intent lacks this extra. The error dialog is then shown, but
		// setup and loading still continue below.
		branchId = i.getStringExtra("BranchID");
		branchName = i.getStringExtra("BranchName");
		String pushInfo = "push shops:" + branchId + "," + branchName;

		// Records an analytics event tagged with the branch name and id, before the null check
		// runs.
		MobclickAgent.onEvent(this, "push shops", branchName + "|" + branchId);
		if (branchId == null) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(getString(R.string.admin_dialog_error));
			dialog.setMessage(getString(R.string.push_suggestions_prompt));
			dialog.setNeutralButton("确定", new PushShopFinishListener(this));
			dialog.create().show();
		}

		Button btn = (Button) this.findViewById(R.id.myfav_clown_button);
		btn.setOnClickListener(new PushShopQpCloseListener(this));

		ImageButton btn_members = (ImageButton) this
				.findViewById(R.id.myfav_btn_member);
		btn_members.setOnClickListener(new PushShopQpRefreshListener(this));

		TextView mTextView1 = (TextView) this.findViewById(R.id.myfav_title);
		mTextView1.setText(branchName);
		this.listView = getListView();

		// footer with a "load more" text below the list
		LinearLayout innerLayout = new LinearLayout(this);
		// Builds the footer: centred text inside a horizontal layout. The response handler later
		// shows or hides footerText depending on the page.
		innerLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.footerText = new TextView(this);
		this.footerText.setText("获取更多...");
		this.footerText.setTextSize(20.0F);
		this.footerText.setGravity(Gravity.CENTER_VERTICAL);
		innerLayout.addView(this.footerText, this.matchParams);
		innerLayout.setGravity(Gravity.CENTER);
		LinearLayout layout = new LinearLayout(this);
		layout.addView(innerLayout, this.wrapParams);
		layout.setGravity(Gravity.CENTER);
		this.listView = getListView();
		// The footer is added before any adapter is set, which older platform versions require.
		// The response handler sets the adapter later.
		this.listView.addFooterView(layout);
		this.footerText.setOnClickListener(new PushShopQpMoreListener(this));

		// Loading starts last, once footerText exists, because the response handler changes its
		// visibility.
		startLoading();

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, QPonDetailInfo.class);
		// The bounds check skips the footer row, whose position is past the last goods item, and
		// any tap made before data has arrived.
		if (this.goods.size() > 0 && position < this.goods.size()) {

			Goods item = (Goods) this.goods.get(position);

			RecordInfo record = CommonUtil.toGoodsInfo(item);
			Bundle bundle = new Bundle();
			bundle.putSerializable(CommonUtil.goodsKey, record);
			intent.putExtras(bundle);
			intent.putExtra("isTop", true);
			startActivity(intent);
		}
	}

}
