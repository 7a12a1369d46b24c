/*
 * Shows a paged list of goods as the content of one Activity_Gallery tab. It reads the sort type
 * and boutique flag from the intent, adds a "get more" footer and requests page 1 through
 * GoodsLoader, with GoodsLoadHandler receiving the results. showGoods creates the adapter over
 * goodsList on page 1 and only notifies it on later pages. Stopping a scroll at the end increments
 * pageNumber and requests the next page, limited by pageInfo.pageCount once that is set. A
 * ReloadReceiver listens for the display-mode broadcast while the activity is started.
 */
package com.galvavio.gallery;

import android.app.ListActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.imageSize;
import com.galvavio.entity.Global;
import com.galvavio.entity.GoodsLoader;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class gallery_qplist extends ListActivity  implements AbsListView.OnScrollListener
{
	private ViewGroup.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	private ViewGroup.LayoutParams fillParams   = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
    private ProgressBar loadingProgress;
    ArrayList items = new ArrayList();
    List goodsList = new ArrayList();
    /**
     * The page number starts at 1. showGoods also uses it to decide whether to build a new
     * adapter.
     */
    int pageNumber = 1;
    TextView loadMoreView;
    /**
     * Items requested per page.
     */
    private int pageSize = 8;
    ProgressBar footerProgress;
    /**
     * Updated by onScroll and compared in onScrollStateChanged to detect the end of the list.
     */
    private int lastVisibleIndex = 0;
    GoodsAdapter adapter;
    ListView listView;
    Global app;
    
    /**
     * Replaced in onCreate by the "sorttype" extra, which every tab in Activity_Gallery supplies.
     */
    String sortType = "4";
	boolean boutiqueOnly = false;
	private ReloadReceiver receiver;
    
	static void showFooterLoading(gallery_qplist list)
	{
		list.loadMoreView.setVisibility(View.VISIBLE);
		list.footerProgress.setVisibility(View.VISIBLE);
	}
	
	static void hideFooterLoading(gallery_qplist list)
	{
		list.loadMoreView.setVisibility(View.GONE);
		list.footerProgress.setVisibility(View.GONE);
	}
	
    @Override
    protected void onStart()
    {
    	// Registering here and unregistering in onStop keeps the receiver active only while the
    	// activity is started; each start creates a fresh receiver.
    	receiver = new ReloadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galvavio.pic");
        this.registerReceiver(receiver, filter);
        super.onStart();
    }
    
    @Override
    protected void onStop()
    {
        this.unregisterReceiver(receiver);
        super.onStop();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.app = (Global)getApplicationContext();
        setContentView(R.layout.gallery_qplist);
        
        this.loadingProgress = (ProgressBar)this.findViewById(R.id.qp_loading_progress);
        this.loadingProgress.setVisibility(View.VISIBLE);
        
        Intent intent = getIntent();
		sortType = intent.getStringExtra("sorttype");
		boutiqueOnly = intent.getBooleanExtra("boutique",false);
		
		// The footer is a progress spinner followed by the "获取更多..." text, centred inside an outer
		// layout.
		LinearLayout footerLayout = new LinearLayout(this);
	    footerLayout.setOrientation(LinearLayout.HORIZONTAL);    	
	
		footerProgress = new ProgressBar(this);	
		footerProgress.setVisibility(View.GONE);
		footerProgress.setPadding(0, 0, 15, 0);
		footerLayout.addView(footerProgress, wrapParams);
    	
    	
    	this.loadMoreView = new TextView(this);
    	this.loadMoreView.setText("获取更多...");
    	this.loadMoreView.setTextSize(20);
    	this.loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
    	footerLayout.addView(this.loadMoreView, fillParams);

    	footerLayout.setGravity(Gravity.CENTER);
    	

    	
    	LinearLayout tLayout = new LinearLayout(this);
    	tLayout.addView(footerLayout, wrapParams);
    	tLayout.setGravity(Gravity.CENTER);
    	listView = this.getListView();
        listView.setOnScrollListener(this);
    	// The footer is added before showGoods calls setAdapter, which older ListView versions
    	// require.
    	listView.addFooterView(tLayout);
    	// Tapping the footer text is handled by NextPageClickListener.
    	this.loadMoreView.setOnClickListener(new NextPageClickListener(this));
   	    	
    	// The first request uses pageNumber 1.
    	loadGoods(this.sortType);
        
    }
    
    private int pageLimit = 15;
    
	/**
	 * Posts to the list_Goods path with the city id, page number and page size, and leaves the
	 * other filters empty. Boutique mode forces sorttype "2" plus boutique "1" and ignores type.
	 */
	final void loadGoods(String type)
	{
		GoodsLoader loader = new GoodsLoader();
        
		StringBuilder builder = new StringBuilder();
		builder.append("http://").append(this.app.getSubWeb()).append("/phoneserver/list_Goods");
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new NameValuePair("username", ""));
		nameValuePairs.add(new NameValuePair("userid", ""));
		nameValuePairs.add(new NameValuePair("cityid", app.getCityId()));
		nameValuePairs.add(new NameValuePair("cityflag", "1"));
		nameValuePairs.add(new NameValuePair("districtid", ""));
		nameValuePairs.add(new NameValuePair("bussdistrictid", ""));
		nameValuePairs.add(new NameValuePair("firstnodeid", ""));
		nameValuePairs.add(new NameValuePair("secondnodeid", ""));
		nameValuePairs.add(new NameValuePair("keyworld", ""));
		nameValuePairs.add(new NameValuePair("lat", ""));
		nameValuePairs.add(new NameValuePair("lon", ""));
		nameValuePairs.add(new NameValuePair("radio", ""));
		
		nameValuePairs.add(new NameValuePair("pagenumber", String.valueOf(pageNumber)));
		nameValuePairs.add(new NameValuePair("pagesize", String.valueOf(pageSize)));
		if (boutiqueOnly){
			nameValuePairs.add(new NameValuePair("boutique", "1"));
			nameValuePairs.add(new NameValuePair("sorttype", "2"));
			
			pageLimit = 15;
		}
		else{
			nameValuePairs.add(new NameValuePair("sorttype", type));
			
			// For type "4" this gives 14 and for "2" it gives 12, matching the savetype extras the
			// tabs send; the boutique branch uses 15. A non-numeric type throws
			// NumberFormatException.
			pageLimit = Integer.parseInt(type) + 10;
		}
			
		loader.fetchGoodsByPage(nameValuePairs,
				builder.toString(),
				pageLimit,
				pageNumber,
				this,
				new GoodsLoadHandler(this));
	}
	
	/**
	 * page is used only to build the item click listener on page 1.
	 */
	final void showGoods(ArrayList page)
	{
		loadingProgress.setVisibility(View.GONE);	
	
		// Page 1 builds and sets the adapter. Later pages assume it already exists and only
		// refresh the views.
		if(pageNumber == 1)
		{
			if (this.boutiqueOnly)
			{
				this.adapter = new GoodsAdapter(this,this.goodsList,
											    this.app.getSubWeb(),
											    false,//不显示是否可以收藏,即不显示红心
											    imageSize.getSmallSizeParam(),
											    false//小图，不需要明细右边的指向图
											    );
			}
			else
			{
				this.adapter = new GoodsAdapter(this, this.goodsList, 
											    this.app.getSubWeb(), 
											    true,//显示是否可以收藏,即显示红心
											    imageSize.getSmallSizeParam(),
											    true//小图，需要明细右边的指向图
											    );
			}

			this.listView.setAdapter(this.adapter);
			this.adapter.notifyDataSetChanged();	
            // The click listener keeps the first page's list and is not replaced when later pages
            // load.
            this.listView.setOnItemClickListener(new GoodsItemClickListener(this,page));
			this.listView.setVisibility(View.VISIBLE);			
		}
		else
		{	
    		this.adapter.notifyDataSetChanged();			
			this.listView.setVisibility(View.VISIBLE);    		
		}
		
		// Returns the footer to its idle, tappable state after each page arrives.
		this.loadMoreView.setText("获取更多...");
    	this.loadMoreView.setEnabled(true);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisbleItem, int visibleCount, int totalItem)
	{
		// Example: first visible item 10 with 6 visible gives 14.
		this.lastVisibleIndex = (firstVisbleItem + visibleCount)-2;
	}
	
	PageInfo pageInfo;
//加载条，加载商家列表
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// scrollState 0 is SCROLL_STATE_IDLE, so the check runs only when scrolling stops.
		if (this.lastVisibleIndex == this.items.size() - 1 && scrollState == 0)
		{
			// pageNumber is incremented before loadGoods, so the request sends the next page.
			pageNumber ++;
			// Until pageInfo is set, the next page is requested without a page-count limit.
			if(this.pageInfo != null)
			{
				if (pageNumber <= this.pageInfo.pageCount)
				{
					loadGoods(this.sortType);
					this.loadMoreView.setText("数据加载中...");
					this.loadMoreView.setEnabled(false);
					this.footerProgress.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				loadGoods(this.sortType);
				this.loadMoreView.setText("数据加载中...");
				this.loadMoreView.setEnabled(false);
				this.footerProgress.setVisibility(View.VISIBLE);
			}
		}
	}
}
