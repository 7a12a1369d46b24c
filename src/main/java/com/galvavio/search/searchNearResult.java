/*
 * Activity that shows search results for goods as a paged list. It starts either from a system
 * search, taking the query and the saved position from preferences, or from an Intent that carries
 * category, position, distance and type extras. Every page request posts the current filter fields
 * to list_Goods. A progress dialog driven by a repeating Timer task covers each first load, and
 * scrolling to the bottom advances pageNumber to load the next page. reloadGoods clears goodsList,
 * resultGoods, pageInfo and goodsAdapter together before starting again from page 1.
 */
package com.galvavio.search;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.CommonUtil;
import com.galvavio.database.FirstNodeDao;
import com.galvavio.entity.FirstNode;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.entity.GoodsLoader;
import com.galvavio.entity.PageInfo;
import com.galvavio.entity.NameValuePair;
import com.galvavio.main.shopInfoTab;
import com.galvavio.model.RecordInfo;
import com.galvavio.qpdetail.qponList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class searchNearResult extends ListActivity implements AbsListView.OnScrollListener
{
	
	private String logTag="searchNearReslut";
	
	String firstNodeId = "";
	String lon ="";
	String lat ="";
	/**
	 * Kept at 2000 for a system search; otherwise it is replaced by the "distance" extra, with no
	 * default applied if that extra is absent.
	 */
	String distance = "2000";//默认2公里
	/**
	 * Defaults to "0" here, and onCreate restores "0" when the extra is missing.
	 */
	String special = "0";
	String keyword = "";
	
	/**
	 * Indexed by onListItemClick and compared with the last visible row in the scroll handler.
	 */
	List goodsList = new ArrayList();
	
	/**
	 * Holds the list's GoodsAdapter; reloadGoods sets it to null together with the other paging
	 * state.
	 */
	GoodsAdapter goodsAdapter;
	Button sortButton;
	Button nodeButton;
	
	String sortType = "0";
	String nodeIds = "";
	
	int qpTypeSelection = 0;
	
	ProgressBar footerProgress;
	
	/**
	 * Index into distanceOptions used for the button label; 0 shows "2000米".
	 */
	int distanceIndex = 0;
	
	String nodeNameList="";
	
    /**
     * One-based page sent as "pagenumber"; reloadGoods resets it to 1 and the scroll handler
     * increments it.
     */
    int pageNumber = 1;
    /**
     * True from a page request until its reply; the scroll handler asks for no other page meanwhile.
     */
    boolean pageLoading = false;
	 
	int pageSize = 8;
	
	PageInfo pageInfo;
	 
	 //记录上次可见项中最后一条数据的索引值
	private int lastVisibleIndex = 0;
	
	List resultGoods = new ArrayList();
	
	TextView footerText;
	String nodeNameText;
    final String[] distanceOptions = { "2000米","1000米", "500米" };

    /**
     * Public so other classes can read it; showLoadingDialog sets it to true before every load.
     */
    public boolean loading = true;
    
    private ViewGroup.LayoutParams wrapParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private ViewGroup.LayoutParams fillParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    
    int progressTicks = 1;
    
    /**
     * Handles messages on the main looper, so loading code can update views through it.
     */
    private final Handler uiHandler = new NearResultHandler(this, Looper.getMainLooper());
    
    /**
     * Static, so the status line reference set in onCreate is shared by all instances.
     */
    static protected TextView statusText;
    
    /**
     * 显示数据装载进度框
     */
    final void showLoadingDialog(Context context) {
    	// Set before the dialog appears, so the progress task sees loading as true on its first
    	// run.
    	loading = true;

        // Only this method holds the Timer reference; the scheduled task receives the dialog, not
        // the timer.
        Timer timer = new Timer();
    	
        ProgressDialog progressDialog = new ProgressDialog(context);
        
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在装载数据....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();   
        
        NearProgressTask task = new NearProgressTask(this, progressDialog);
        // NearProgressTask runs right away and then every 200 ms on the timer's own thread.
        timer.schedule(task, 0, 200);        
    }
    
    final void loadPage() {
        pageLoading = true;
        // run() is called directly, so NearLoadThread's body executes on the calling thread before
        // loadPage returns.
        NearLoadThread nl = new NearLoadThread( this, uiHandler);
        
        nl.run();
    }

    /**
     * 返回以逗号分隔的一级分类名称，对应的id保存到nodeIds
     */
    final String initNodes() {
        // For stored nodes with ids 3 and 5 named A and B, the loop gives ",3,5," and "全部,A,B,",
        // which the trims below reduce to ",3,5" and "全部,A,B". The leading comma keeps the id
        // positions aligned with the names, so "全部" lines up with an empty id.
        nodeIds = ",";
        Global applicationContext = (Global) getApplicationContext();
        List nodes = new FirstNodeDao(this).getAllFirstNodes();
        String names = "全部,";
        for (Iterator iterator = (nodes != null && nodes.size() > 0 ? nodes
                : FirstNode.fetchList(applicationContext.getServerHost())).iterator(); iterator.hasNext();) {
            FirstNode node = (FirstNode) iterator.next();
            nodeIds = nodeIds + node.name + ",";
            names = names + node.code + ",";
        }
        if (names.length() > 0) {
            nodeIds = nodeIds.substring(0, nodeIds.length() - 1);
        }
        String result = names.substring(0, names.length() - 1);
        if (result.equals("")) {
            result = "无数据";
            nodeIds = "";
        }
        return result;
    }

    /**
     * 向服务器请求当前页的商品
     */
    final List requestGoods() {
        // The server host and city are read from the application object on every call, and the
        // same object is passed to the response listener.
        Global applicationContext = (Global) getApplicationContext();
        String url = "http://" + applicationContext.getServerHost() + "/phoneserver/list_Goods";
        List params = new ArrayList();
        params.add(new NameValuePair("username", ""));
        params.add(new NameValuePair("userid", ""));
        params.add(new NameValuePair("cityid", applicationContext.getCityId()));
        params.add(new NameValuePair("cityflag", "1"));
        params.add(new NameValuePair("districtid", ""));
        params.add(new NameValuePair("bussdistrictid", ""));
        params.add(new NameValuePair("firstnodeid", firstNodeId));
        params.add(new NameValuePair("secondnodeid", ""));
        // "keyworld" carries keyword, "radio" carries distance and "pagenumber" carries
        // pageNumber.
        params.add(new NameValuePair("keyworld", keyword));
        params.add(new NameValuePair("lat", lat));
        params.add(new NameValuePair("lon", lon));
        params.add(new NameValuePair("radio", distance));
        params.add(new NameValuePair("pagenumber", String.valueOf(pageNumber)));
        params.add(new NameValuePair("pagesize", String.valueOf(pageSize)));
        params.add(new NameValuePair("sorttype", sortType));
        params.add(new NameValuePair("special", special));
        // The response goes to NearResultCallback, and the shared resultGoods reference is
        // returned immediately.
        new GoodsLoader().fetchGoods(params, url, new NearResultCallback(this, applicationContext));
        return resultGoods;
    }

    /**
     * 清空当前结果并重新加载第一页
     */
    final void reloadGoods() {
        this.pageInfo = null;
        this.pageNumber = 1;
        this.goodsList.clear();
        this.resultGoods.clear();
        this.goodsAdapter = null;
        // The dialog is shown before loadPage so that it covers the reload from page 1.
        showLoadingDialog(this);
        loadPage();
    }

    final void showFooter() {
        footerText.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.VISIBLE);
    }

    final void hideFooter() {
        footerText.setVisibility(View.GONE);
        footerProgress.setVisibility(View.GONE);
    }
    
    
    final void showNodeDialog() {
        // Splits nodeNameList on commas, so the row positions follow the order of names built by
        // initNodes.
        final String[] sortTypeList = nodeNameList.split(",");

        new AlertDialog.Builder(this).setTitle("请选择").setItems(sortTypeList,
            new NearResultNodeSelectListener(this)).show();
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
    
        Intent intent = getIntent();
        
        String queryString = null;  
        
        // In a search launch only keyword, lat and lon are set; firstNodeId, distance and special
        // keep their field defaults.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
        	 queryString = intent.getStringExtra(SearchManager.QUERY);

            //保存用户输入到建议数据库
            SearchRecentSuggestions suggestions =
                    new SearchRecentSuggestions(this, "com.galvavio.search.IQSuggestionProvider", 1);
            // Saves the query under the suggestion authority so it can be offered in later
            // searches.
            suggestions.saveRecentQuery(queryString, null);

            
            keyword = queryString;
            
            // Latitude and longitude come from the "lat" and "long" keys as strings, defaulting to
            // "0"; they are not parsed here.
            SharedPreferences mySharedPreferences = getSharedPreferences("com.galvavio",MODE_PRIVATE); 
            String lat= mySharedPreferences.getString("lat","0");
            String lon= mySharedPreferences.getString("long","0");
            mySharedPreferences.getString("locationStr","");
       	 	this.lat = lat;
    	 	this.lon = lon;
        }else {
        	Intent intentData = getIntent ();
    		firstNodeId = intentData.getStringExtra("firstnodeid");
    		// In this path lat and lon come only from the extras, and preferences are not
    		// consulted.
    		lon = intentData.getStringExtra("lon");
    		lat = intentData.getStringExtra("lat");
    		distance = intentData.getStringExtra("distance");
    		qpTypeSelection = intentData.getIntExtra("qpTypeSelection",0);
    		special = intentData.getStringExtra("special");
    		keyword = intentData.getStringExtra("keyword");
    		
    		// A chosen category is shifted up by one past "全部", so 0 becomes 1.
    		if(firstNodeId != null && firstNodeId.length() > 0){
    			qpTypeSelection = qpTypeSelection + 1;
    		}
    		if(keyword == null){
    			keyword = "";
    		} 
    		
    		if(special == null){
    			special = "0";
    		}

    		// firstNodeId stays null after the dialog is shown; NearCloseListener handles the button
    		// while onCreate carries on with the setup.
    		if(firstNodeId == null){
    			AlertDialog.Builder dialog = new AlertDialog.Builder(this);  
    			dialog.setTitle(getString(R.string.nearTip));  
    			dialog.setMessage(getString(R.string.nodeNoSelTip));  
    			dialog.setNeutralButton("确定", new NearCloseListener(this));
    			dialog.create().show(); 
    		} 
        }
		        
        
		// Set after the Intent handling, so all findViewById calls below come after the layout is
		// in place.
		this.setContentView(R.layout.search_near_list);
        
		((Button) this.findViewById(R.id.finishBtn)).setOnClickListener(new NearFinishListener(this));
		
		((ImageButton) this.findViewById(R.id.refreshButton)).setOnClickListener(new NearRefreshListener(this));
		
		statusText=(TextView)findViewById(R.id.statusText);
		statusText.setText("正在搜索中...");
		
		
		Button distanceBt = (Button) this.findViewById(R.id.sortBt);
		distanceBt.setOnClickListener(new NearSortDialogOpener(this));
		
		 nodeButton = (Button)this.findViewById(R.id.nodeButton);

		    sortButton = (Button)this.findViewById(R.id.sortButton);
		    
		    
			if(distanceOptions.length > 0){
				// distanceIndex is 0 here, so the label reads "2000米".
				sortButton.setText(distanceOptions[distanceIndex]);
			}
		    sortButton.setOnClickListener(new NearDistanceDialogOpener(this));
		 
			// Runs synchronously before the footer is built and before the first page load.
			new SearchNearResultThread(this, uiHandler)
			.run();
		
			 // Footer row: a spinner, hidden until loading starts, next to a clickable "获取更多..."
			 // text, wrapped in a centred layout.
			 LinearLayout footerLayout = new LinearLayout(this);
		        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
		        footerProgress = new ProgressBar(this);
		        footerProgress.setVisibility(View.GONE);
		        footerProgress.setPadding(0, 0, 15, 0);
		        footerLayout.addView(footerProgress, wrapParams);
		        footerText = new TextView(this);
		        footerText.setText("获取更多...");
		        footerText.setTextSize(20);
		        footerText.setGravity(Gravity.CENTER_VERTICAL);
		        
		        footerLayout.addView(footerText, fillParams);
		        footerLayout.setGravity(Gravity.CENTER);
	
		        LinearLayout layout2 = new LinearLayout(this);
		        layout2.addView(footerLayout, wrapParams);
		        layout2.setGravity(Gravity.CENTER);
		        
		        // Add footer before adapter is set!
		        ListView listView = getListView ();
		      
		        listView.setOnScrollListener (this);

		        // The footer occupies the position right after the last goods row, which the -2 in
		        // onScroll accounts for.
		        listView.addFooterView (layout2);
		        footerText.setOnClickListener(new NearLoadMoreListener(this));
			 		 
			 // The first load shows the progress dialog, then fetches page 1 through loadPage.
			 showLoadingDialog(this);	
			 loadPage();
    }
	
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	
    	// Taps on the footer position, which equals goodsList.size(), are ignored.
    	if(position < goodsList.size()){
    		Goods g = (Goods)(goodsList.get(position));
    		
    		 Intent intent;
    			// More than one item in the entry opens the list screen with "isTop"; otherwise
    			// the shop screen opens.
    			if(g.goodsCount > 1){  
    				intent = new Intent(this, qponList.class);
    	    		intent.putExtra("isTop", true);
    			}else{
    				intent = new Intent(this, shopInfoTab.class);
    			
    			}
    			
    		 
				RecordInfo goodsInfo = CommonUtil.toGoodsInfo(g);
				Bundle bundle = new Bundle();
				bundle.putSerializable(CommonUtil.goodsKey, goodsInfo);
	
				intent.putExtras(bundle);
				// The search centre and radius travel with the selected goods to the next screen.
				intent.putExtra("lon", lon);
				intent.putExtra("lat", lat);
				intent.putExtra("distance", distance);
					
				startActivity(intent);
    		}
    	
     }
	
    //正在滚动时回调
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	// Subtracting 2 skips the footer; with 8 goods, first 0 and visible 9, the result is 7,
    	// the index of the last goods row.
    	lastVisibleIndex = firstVisibleItem + visibleItemCount -2  ;
    }
    
    //    当屏幕停止滚动时为0；
    //当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；
    //由于用户的操作，屏幕产生惯性滚动时为2
    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
          
  		  // A new page is requested only after scrolling stops with the last goods row visible and
  		  // no page on its way.
  		  if (!pageLoading && lastVisibleIndex == goodsList.size() -1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
  		  {
  			  // Incremented before comparing with pageInfo.pageCount; while pageInfo is still
  			  // null, any page number is requested.
  			  pageNumber ++;
  			  if(pageInfo == null || pageNumber <= pageInfo.pageCount){
  				loadPage();
  				// The footer shows a loading state and ignores clicks while the request is
  				// pending.
  				footerText.setText("数据加载中...");
  				footerText.setEnabled(false);
  				footerProgress.setVisibility(View.VISIBLE);
  			  }
  			  
  		  }
  		
  	}
	
}
