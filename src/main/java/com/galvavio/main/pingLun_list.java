/*
 * Activity that shows a branch's user discussions as a paged list and fetches the next page when
 * the user scrolls to the footer. onCreate reads the branch id from the launching intent, builds a
 * footer with a spinner and a "更多..." label, and starts the first load. loadDiscussions shows a
 * progress dialog, starts a timer task that is handed that dialog, and asks DiscussLoader to fill
 * the shared discussions list for the current pageNumber. items and discussions usually point at
 * the same list object, and the footer sits at adapter position items.size(), which is what the
 * scroll check relies on.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galvavio.entity.DiscussLoader;
import com.galvavio.entity.Global;
import com.galvavio.entity.PageInfo;
import com.galvavio.entity.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class pingLun_list extends ListActivity implements OnScrollListener{
	PageInfo pageInfo;
	List discussions=new ArrayList();
	List items;
	SimpleAdapter adapter;
	TextView loadMoreView;
	ProgressBar progressBar;
	/**
	 * Rows requested per page. This value is sent as pagesize with every request.
	 */
	int pageSize = 8;
	int pageNumber = 1;
	/**
	 * Adapter position of the last row on screen. onScroll writes it and onScrollStateChanged
	 * reads it.
	 */
	private int lastVisibleIndex = 0;
	int currentPage=1;
	/** Ticks of the progress timer (ListProgressTask). */
	int progress;
	/** True while a page is loading; PingLunLoadCallback clears it and the timer closes the dialog. */
	boolean done = true;
	public boolean hasMore = true;
	private String branchId;
    private ViewGroup.LayoutParams wrapParams = new LinearLayout.LayoutParams(
		                     LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	private ViewGroup.LayoutParams fillParams = new LinearLayout.LayoutParams(
		  LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	
	public pingLun_list()
	{
		items=new ArrayList();
		
	}

	// 清空已加载的数据并重新加载
	static void resetAndReload(pingLun_list list)
	{
		// Clearing pageInfo lifts the page-count limit in onScrollStateChanged until pageInfo is
		// assigned again. Both lists are emptied so the reload fills a clean list, and that reload
		// is requested with pagenumber 1.
		list.pageInfo = null;
		list.pageNumber = 1;
		list.items.clear();
		list.discussions.clear();
		list.items = list.loadDiscussions();
	}

	/**
	 * Shows the footer's label and spinner, and hideLoadingFooter hides both again. Both methods
	 * need the footer views that onCreate builds.
	 */
	static void showLoadingFooter(pingLun_list list)
	{
		list.loadMoreView.setVisibility(View.VISIBLE);
		list.progressBar.setVisibility(View.VISIBLE);
	}

	static void hideLoadingFooter(pingLun_list list)
	{
		list.loadMoreView.setVisibility(View.GONE);
		list.progressBar.setVisibility(View.GONE);
	}

	final List loadDiscussions()
	  {
		// The dialog is handed to ListProgressTask, which this timer runs every 200 ms starting at
		// once. This method never dismisses the dialog itself.
		final Timer t = new Timer();
		ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(pingLun_list.this);
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    progressDialog.setMessage("正在装载数据....");
	    progressDialog.setIndeterminate(false);
	    progressDialog.setCancelable(true);
	    progressDialog.show();
	    TimerTask tt = new ListProgressTask(pingLun_list.this,progressDialog);
		t.schedule(tt, 0, 200);
	    // The host part of the address comes from the application object. The cast throws if the
	    // application class is not Global.
	    final String url="http://"+((Global)this.getApplicationContext()).getSubWeb()+"/phoneserver/list_UsersDiscuss";
		List params=new ArrayList();
		params.add(new NameValuePair("branchid",branchId));
		params.add(new NameValuePair("pagenumber",String.valueOf(pageNumber)));
		params.add(new NameValuePair("pagesize",String.valueOf(pageSize)));
		// The loader adds to the shared discussions list and reports through PingLunLoadCallback.
		// The same list object is returned, so whoever holds it sees the rows the loader adds.
		new DiscussLoader().loadDiscussList(params,url,discussions,new PingLunLoadCallback(this));
        return discussions;
	  }
	public final void scrollToNewPage()
	{
		// The first page stays at the top. For later pages the scroll is posted 100 ms later on
		// the list view's queue, so it runs after the current UI work.
		if(pageNumber>1)
		{
			ListView listView=getListView();
			listView.postDelayed(new ScrollToNewPage(this),100);
		}
	}

public ListAdapter getListAdapter() {
		
		return super.getListAdapter();
	}

	public ListView getListView() {
		
		return super.getListView();
	}

	public long getSelectedItemId() {
		
		return super.getSelectedItemId();
	}

	public int getSelectedItemPosition() {
		
		return super.getSelectedItemPosition();
	}

	public void onContentChanged() {
		
		super.onContentChanged();
	}

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinglun_list);
		
		
		Intent intent = getIntent(); // 获取商家id
		branchId = intent.getStringExtra("BranchID");
		// A missing BranchID brings up an alert whose button goes to ListFinishClickListener.
		// Setup still continues, so the first request is sent with a null branchid.
		if (branchId == null)
		{	
			AlertDialog.Builder builder = new AlertDialog.Builder(pingLun_list.this);
			builder.setTitle(getString(R.string.apptitle));
			builder.setMessage(getString(R.string.alert_ParameterErr));
			builder.setNeutralButton("确定", new ListFinishClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
	  	Button backBt = (Button) findViewById(R.id.backbutton);
		backBt.setOnClickListener(new ListBackClickListener(this));
		ImageButton rightBt = (ImageButton) findViewById(R.id.right_addBt);
		rightBt.setOnClickListener(new ListReloadClickListener(this));
		TextView titleView = (TextView) findViewById(R.id.ponInfoTitle);
		titleView.setText("用户评价");
		
		// Footer layout: a horizontal row holding the spinner and the label, centred inside an
		// outer wrapper.
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		progressBar = new ProgressBar(this);
		progressBar.setPadding(0, 0, 15, 0);
		linearLayout.addView(progressBar, wrapParams);
		
		loadMoreView = new TextView(this);
		loadMoreView.setText("更多...");
		loadMoreView.setTextSize(20);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.addView(loadMoreView, fillParams);
		
		linearLayout.setGravity(Gravity.CENTER);
		
		LinearLayout linearLayout1 = new LinearLayout(this);
		linearLayout1.addView(linearLayout, wrapParams);
		linearLayout1.setGravity(Gravity.CENTER);
		// The footer is added before the first load. On older Android versions ListView accepts
		// footers only before an adapter is set.
		this.getListView().addFooterView(linearLayout1);
		this.getListView().setOnScrollListener(this);
		loadMoreView.setOnClickListener(new ListMoreClickListener(this));
		items=this.loadDiscussions();
	}

	/**
	 * Taps on rows do nothing.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void onScroll(AbsListView paramAbsListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, firstVisibleItem 3 with 6 rows visible gives index 3 + 6 - 1 = 8.
		this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	public void onScrollStateChanged(AbsListView paramAbsListView,
			int scrollState) {
		// The footer follows the last data row, so with 8 items it sits at position 8. The next
		// page is fetched only when scrolling has stopped with the footer on screen as the last
		// visible view.
		if(this.lastVisibleIndex == this.items.size() &&
	              scrollState == SCROLL_STATE_IDLE){
			pageNumber++;
			// With no pageInfo yet, every request is allowed. Otherwise pageNumber 2 with
			// pageCount 3 becomes 3, and 3 <= 3 loads page 3.
			if(pageInfo == null || pageNumber<= pageInfo.pageCount)
			{
				loadDiscussions();
				items =discussions;
			}
	    }

	}

	public void setListAdapter(ListAdapter adapter) {
		
		super.setListAdapter(adapter);
	}

	public void setSelection(int position) {
		
		super.setSelection(position);
	}

}
