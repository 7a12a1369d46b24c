/*
 * Activity that shows nearby goods as a paged list. onCreate reads filters from the launching
 * Intent and the stored position from the "com.galvavio" preferences, then starts the first search.
 * Each page is requested from the server's list_Goods endpoint using the current filter fields.
 * goodsList, resultGoods, pageInfo, pageIndex and goodsAdapter form the paging state that both
 * reset methods clear together, and scrolling to the bottom advances pageIndex to load the next
 * page. Dialogs pick the distance, sort order or category, and the two broadcast receivers exist
 * only between onStart and onStop.
 */
package com.galvavio.search;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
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

public class searchNearList extends ListActivity  implements AbsListView.OnScrollListener{

	private String logTag="searchNearReslut";
	
    /**
     * Created and registered in onStart and unregistered in onStop, so a new instance exists for
     * every start/stop cycle.
     */
    private SearchListLocationReceiver   networkReceiver;
	
	private NearListAdapterReceiver   picReceiver;
	
	Global app;
	
	PageInfo pageInfo;
	
	/**
	 * Filter values copied into every list_Goods request; onCreate replaces nulls read from the
	 * Intent with these same defaults before the first request goes out.
	 */
	String firstNodeId = "";
	String lon ="";
	String lat ="";
	String distance = "2000";//默认2公里
	String special = "1";
	String keyword = "";
	
	 private ProgressBar loadProgress;
	
	 TextView locationText;
	
	 private Button backButton;
	 Button  distanceButton;
	 
	 private Button  searchButton;

	/**
	 * Rows shown by the list; onListItemClick indexes into it and the scroll handler compares the
	 * last visible row with its size to decide when to load more.
	 */
	List goodsList = new ArrayList();
	
	GoodsAdapter goodsAdapter;
	Button sortButton;
	Button nodeButton;
	String sortType = "0";
	String nodeIds = "";
	
	/**
	 * Read from the "qpTypeSelection" extra and, when nonzero, shifted up by one in onCreate, so 2
	 * becomes 3 while 0 stays 0.
	 */
	int qpTypeSelection = 0;
	
	ProgressBar footerProgress;
	
	/**
	 * onCreate uses this as an index into distanceOptions, so its initial 0 makes the button show
	 * "2000米".
	 */
	int distanceIndex = 0;
	
	String nodeNameList="";
	
    /**
     * One-based page number sent as "pagenumber"; both reset methods set it back to 1 and the
     * scroll handler increments it.
     */
    int pageIndex = 1;
	 
	int pageSize = 8;
	 
	 //记录上次可见项中最后一条数据的索引值
	private int lastVisibleIndex = 0;
	
	/**
	 * Static, so the position parsed in onCreate is shared by every instance of this class rather
	 * than held per activity.
	 */
	static protected double latitude = 0.0;
	static protected double longitude = 0.0;
	
	/**
	 * Cleared together with goodsList on every reset; requestGoods hands back this same list
	 * object.
	 */
	List resultGoods = new ArrayList();
	
	ProgressDialog progressDialog;
	TextView footerText;
	
    /**
     * Labels for the distance dialog; the values in metres are 2000, 1000 and 500 in that order,
     * matching the "2000" default of distance.
     */
    final String[] distanceOptions = { "2000米","1000米", "500米" };

    /**
     * Bound to the main looper, so messages sent to it from loading code are handled on the UI
     * thread.
     */
    final Handler uiHandler = new LocationMessageHandler (this, Looper.getMainLooper ());
    
    /**
     * Layout params for the footer's progress bar and for the wrapper around the footer layout.
     */
    private ViewGroup.LayoutParams wrapParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private ViewGroup.LayoutParams fillParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    
    private int selectedIndex = 1;
    /**
     * True from a page request until its reply; the scroll handler asks for no other page meanwhile.
     */
    boolean loading = true;
    
    String sortLabel = "";
    
    /**
     * Drops all paging state so the next response starts from page 1; the adapter is set to null
     * rather than cleared, and the reload goes through LocationWaitTask.
     */
    final void resetAndSearch() {
        this.pageInfo = null;
        this.pageIndex = 1;
        this.goodsList.clear();
        this.resultGoods.clear();
        this.goodsAdapter = null;
        
        new LocationWaitTask(this)
        .execute();
    }


    /**
     * 加载下一页
     */
    final void loadNextPage() {
    	loading = true;
        // run() is called directly instead of start(), so BackgroundLoadThread's body executes on
        // the calling thread before this method returns.
        BackgroundLoadThread nl = new 
        BackgroundLoadThread(this, uiHandler);
        
        nl.run();
    }
	
    /**
     * 是否退出应用
     */
    private void confirmExit() {
        // The yes and no listeners receive this activity and decide what each answer does.
        new AlertDialog.Builder(searchNearList.this).setTitle(R.string.Common_title_notice)
                .setIcon(R.drawable.info)
                .setMessage(R.string.Common_exit_key)
                .setPositiveButton(R.string.Common_yes, new NearExitListener(this))
                .setNegativeButton(R.string.Common_no, new NearNoopListener(this))
                .show();
    }

    /**
     * 清空当前结果并重新加载第一页
     */
    final void reloadGoods() {
        // Clears the same state as resetAndSearch but loads through loadNextPage instead of
        // LocationWaitTask.
        this.pageInfo = null;
        this.pageIndex = 1;
        this.goodsList.clear();
        this.resultGoods.clear();
        this.goodsAdapter = null;
        loadNextPage();
    }

    /**
     * Takes the position that the wait found as the search centre and reloads from page 1.
     */
    final void getAsyncLocation() {
        this.lat = String.valueOf(latitude);
        this.lon = String.valueOf(longitude);
        reloadGoods();
    }

    final void showConfirmDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.Common_title_notice)
                .setIcon(R.drawable.info)
                .setMessage(R.string.Common_confirm_key)
                .setPositiveButton(R.string.Common_yes, new NearRetryListener(this))
                .setNegativeButton(R.string.Common_no, new NearDismissListener(this))
                .show();
    }

    /**
     * 返回以逗号分隔的一级分类名称，对应的id保存到nodeIds
     */
    final String initNodes() {
        // Builds two comma lists in step. For example, nodes with ids 3 and 5 named A and B give
        // nodeIds ",3,5," and names "全部,A,B,"; the trims below make them ",3,5" and "全部,A,B".
        // Because of the leading comma, splitting both on "," yields parallel arrays in which
        // index 0, "全部", pairs with an empty id.
        nodeIds = ",";
        Global applicationContext = (Global) getApplicationContext();
        List nodes = new FirstNodeDao(this).getAllFirstNodes();
        String names = "全部,";
        // Uses the locally stored nodes when there is at least one; otherwise it fetches them
        // through FirstNode.loadNodes from the server host.
        for (Iterator iterator = (nodes != null && nodes.size() > 0 ? nodes
                : FirstNode.fetchList(applicationContext.getServerHost())).iterator(); iterator.hasNext();) {
            FirstNode node = (FirstNode) iterator.next();
            nodeIds = nodeIds + node.name + ",";
            names = names + node.code + ",";
        }
        if (names.length() > 0) {
            // Removes the trailing comma added after the last id.
            nodeIds = nodeIds.substring(0, nodeIds.length() - 1);
        }
        // Removes the trailing comma from the name list.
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
        // Builds one page request from the current filter fields.
        String url = "http://" + app.getServerHost() + "/phoneserver/list_Goods";
        List params = new ArrayList();
        params.add(new NameValuePair("username", ""));
        params.add(new NameValuePair("userid", ""));
        params.add(new NameValuePair("cityid", app.getCityId()));
        params.add(new NameValuePair("cityflag", "1"));
        params.add(new NameValuePair("districtid", ""));
        params.add(new NameValuePair("bussdistrictid", ""));
        params.add(new NameValuePair("firstnodeid", firstNodeId));
        params.add(new NameValuePair("secondnodeid", ""));
        // Keys go out exactly as written: "keyworld" carries keyword and "radio" carries distance.
        params.add(new NameValuePair("keyworld", keyword));
        params.add(new NameValuePair("lat", lat));
        params.add(new NameValuePair("lon", lon));
        params.add(new NameValuePair("radio", distance));
        params.add(new NameValuePair("pagenumber", String.valueOf(pageIndex)));
        params.add(new NameValuePair("pagesize", String.valueOf(pageSize)));
        params.add(new NameValuePair("sorttype", sortType));
        params.add(new NameValuePair("special", special));
        // The response is delivered to NearSearchCallback; this method returns the shared
        // resultGoods reference straight away rather than a new list.
        new GoodsLoader().fetchGoods(params, url, new NearSearchCallback(this));
        return resultGoods;
    }

    final void showFooter() {
        // Shows the "load more" text and spinner together; hideFooter hides both with GONE so the
        // footer takes no space.
        footerText.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.VISIBLE);
    }

    final void hideFooter() {
        footerText.setVisibility(View.GONE);
        footerProgress.setVisibility(View.GONE);
    }

    final void showDistanceDialog() {
        // The chosen row index goes to DistanceChoiceListener, with 0 for 2000米, 1 for 1000米 and 2
        // for 500米.
        new AlertDialog.Builder(this).setTitle("请选择").setItems(distanceOptions,
            new DistanceChoiceListener(this)).show();
    }

    public final void showProgressDialog(Context context, String message) {
        // Kept in a field so code other than this method can reach the dialog later; each call
        // replaces the previous reference.
        progressDialog = new ProgressDialog(context);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // The dialog can be cancelled with the back key, and NearCancelListener reacts to that
        // cancel.
        progressDialog.setOnCancelListener(new NearCancelListener(this));
    }
    
    final void showSortDialog() {
        // Row positions 0 to 3 reach NearListSortSelectListener in this order.
        final String[] sortTypeList = new String[] { "默认排序", "按热度排序", "按日期排序",
                "按分数排序" };

        new AlertDialog.Builder(this).setTitle("请选择").setItems(sortTypeList,
            new NearListSortSelectListener(this)).show();
    }

    final void showNodeDialog() {
        // Expects nodeNameList in the comma format produced by initNodes; an empty string gives a
        // single empty row.
        final String[] sortTypeList = nodeNameList.split(",");

        new AlertDialog.Builder(this).setTitle("请选择").setItems(sortTypeList,
            new NearListNodeSelectListener(this)).show();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 //从Intent中获取用户输入的关键字
        Intent queryIntent = getIntent();

        // The layout must be set before any findViewById call below, or those lookups return null.
        this.setContentView(R.layout.near_qp_search);

        if (Intent.ACTION_SEARCH.equals(queryIntent.getAction())) {
            String queryString = queryIntent.getStringExtra(SearchManager.QUERY);

            //保存用户输入到建议数据库
            SearchRecentSuggestions suggestions =
                    new SearchRecentSuggestions(this, "com.galvavio.search.IQSuggestionProvider", 1);
            // Stores the query under the suggestion authority in mode 1 so it can appear in later
            // search suggestions.
            suggestions.saveRecentQuery(queryString, null);

            
            // The "keyword" extra read further down is used only when no query was given.
            keyword = queryString;
        } else {
        	keyword = "";
        }
        
        app = (Global)getApplicationContext();
        
        backButton = (Button)this.findViewById(R.id.backButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new SearchClickListener(this));
		
		// Assigned into the static statusText, so the reference is shared by every instance of
		// this class.
		this.statusText=(TextView)findViewById(R.id.statusText);
		statusText.setText("附近搜索中...");
		
		loadProgress=(ProgressBar) this.findViewById(R.id.loadProgress);
	    loadProgress.setIndeterminate (false);
	    
	    this.locationText=(TextView)findViewById(R.id.locationText);
	    this.loadProgress.setVisibility(View.VISIBLE);
	       
	    this.searchButton = (Button) this.findViewById(R.id.searchButton);
	    searchButton.setOnClickListener(new LocationRefreshClickListener(this));
	    
	  
	    this.distanceButton = (Button) this.findViewById(R.id.distanceButton);
		distanceButton.setOnClickListener(new RefreshClickListener(this));
		
		 Button qpTypeButton;
		 
	    qpTypeButton =(Button) this.findViewById(R.id.sortBt);
		qpTypeButton.setOnClickListener(new SortDialogClickListener(this));
		
	    nodeButton = (Button)this.findViewById(R.id.nodeButton);

	    sortButton = (Button)this.findViewById(R.id.sortButton);
	    
		if(distanceOptions.length > 0){
			// distanceIndex is still 0 here, so the label is the first distance option.
			sortButton.setText(distanceOptions[distanceIndex]);
		}
	    sortButton.setOnClickListener(new DistanceDialogClickListener(this));

        Button mapButton = (Button)this.findViewById(R.id.mapButton);
  	    mapButton.setOnClickListener(new NearMapLocationListener(this));
  	    
		Intent intentData = getIntent ();
		// Extras may be missing; the checks below give keyword, special and firstNodeId defaults,
		// while lat and lon are overwritten later from preferences.
		firstNodeId = intentData.getStringExtra("firstnodeid");
		lon = intentData.getStringExtra("lon");
		lat = intentData.getStringExtra("lat");
		distance = intentData.getStringExtra("distance");
		qpTypeSelection = intentData.getIntExtra("qpTypeSelection",0);
		special = intentData.getStringExtra("special");
		if(keyword.length() == 0)
			keyword = intentData.getStringExtra("keyword");
		// Whatever the "distance" extra held, the search always starts at 2000.
		distance = "2000";
		if(qpTypeSelection != 0){
			qpTypeSelection = qpTypeSelection + 1;
		}
		if(keyword == null){
			keyword = "";
		} 
		
		if(special == null){
			special = "1";
		}

		if(firstNodeId == null){
			firstNodeId = "";
		}

		// run() executes synchronously here, before the footer and scroll listener are installed.
		new SearchNearListThread(this, uiHandler)
		.run();
		
		
		 // Footer row: a spinner, hidden until loading starts, next to a clickable "获取更多..." text,
		 // centred inside a wrapper layout.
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
	        // The wrapper, not the inner layout, becomes the footer view, so it occupies the list
	        // position right after the last goods row.
	        listView.addFooterView (layout2);
	        
	        // Clicking the footer text is handled by NearNextPageListener.
	        footerText.setOnClickListener(new NearNextPageListener(this));
		
		SharedPreferences mySharedPreferences = getSharedPreferences("com.galvavio",MODE_PRIVATE); 
        // Latitude is stored under "lat" and longitude under "long"; both default to "0" when
        // nothing is saved.
        String lat= mySharedPreferences.getString("lat","0");
        String lon= mySharedPreferences.getString("long","0");
        String locationStr= mySharedPreferences.getString("locationStr","");
        this.locationText.setText(locationStr);
   	 	// The stored position replaces any lat and lon from the Intent, so requests use the saved
   	 	// location.
   	 	this.lat = lat;
	 	this.lon = lon;
	 	// Double.parseDouble throws NumberFormatException if a stored value is not numeric; the
	 	// "0" default parses to 0.0.
	 	latitude=Double.parseDouble(this.lat);
		longitude=Double.parseDouble(this.lon);  
		
		// Starts the first page load once all filters and the position are in place.
		new LocationWaitTask(this).execute();
	}


	

	/* (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //重置
        menu.add(0, 2, 0, R.string.Common_reset).setIcon(android.R.drawable.ic_menu_recent_history);
        //退出
        menu.add(0, 3, 0, R.string.Common_exit).setIcon(android.R.drawable.ic_menu_revert);
        //附近分类, 附近商户
        menu.add(0, 4, 0, R.string.near_categories).setIcon(android.R.drawable.ic_menu_agenda);
        menu.add(0, 5, 0, R.string.near_merchants).setIcon(android.R.drawable.ic_menu_agenda);

        // Item ids 2 to 5 are the cases handled in onOptionsItemSelected.
        return true;
    }

    
    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning false without calling super means the back key never closes the
                // activity directly; only the exit dialog's answer does.
                confirmExit();
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /* (non-Javadoc)
     * @see android.app.ListActivity#onListItemClick(android.widget.ListView, android.view.View, int, long)
     */
    @Override
    protected void onListItemClick (ListView l, View v, int position,
            long id)
    {
    	// Positions at or past goodsList.size() belong to the footer, so a tap on it opens
    	// nothing.
    	if(position < goodsList.size()){
    		Goods g = (Goods)(goodsList.get(position));
    		
    		 Intent intent;
    			// Entries grouping more than one item open the list screen with "isTop" set;
    			// single entries open the shop screen.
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
				// The current position and distance are passed on so the next screen uses the same
				// search centre.
				intent.putExtra("lon", lon);
				intent.putExtra("lat", lat);
				intent.putExtra("distance", distance);
					
				startActivity(intent);
    		}
    	
     }
    
    
    
    /* (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        case 2:
        	resetAndSearch();
            break;
        case 3:
            confirmExit();
            break;
        case 4:
            startActivity(new Intent(this, search_near.class));
            break;
        case 5:
            startActivity(new Intent(this, search_near_branchuser.class));
            break;
        }

        // Returns false for every item, including the handled ids 2 to 5.
        return false;
    }
    
    
   
    //正在滚动时回调
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	// The footer counts as a visible item, so subtracting 2 gives the index of the last goods
    	// row. For example, with 8 goods, firstVisibleItem 0 and visibleItemCount 9 (8 rows plus
    	// the footer), the result is 7, which equals goodsList.size() - 1.
    	lastVisibleIndex = firstVisibleItem + visibleItemCount -2  ;
    }
    
    //    当屏幕停止滚动时为0；
    //当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；
    //由于用户的操作，屏幕产生惯性滚动时为2
    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
          
  		  // A load happens only once scrolling has stopped with the last goods row on screen and no
  		  // page is on its way.
  		  if (!loading && lastVisibleIndex == goodsList.size() -1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
  		  {
  			  // Incremented before the check, so with pageCount 3 on page 3 the next idle stop
  			  // sets pageIndex to 4 and sends no request.
  			  pageIndex ++;
  			  if(pageInfo == null || pageIndex <= pageInfo.pageCount){
  				loadNextPage();
  				// The footer switches to a loading state and stops accepting clicks while the page
  				// is fetched.
  				footerText.setText("数据加载中...");
  				footerText.setEnabled(false);
  				footerProgress.setVisibility(View.VISIBLE);
  			  }
  			  
  		  }
  		
  	  }
    
    @Override
	public boolean onSearchRequested() {
    	Bundle appState = new Bundle();
        // startSearch passes this bundle to the search activity as app data.
        appState.putString("key", "your words");
		// Opens the search UI with an empty initial query and no selection, and not as a global
		// search.
		this.startSearch("", true, appState, false);
		    
		return true; 
	}
    
    @Override
	protected void onStart() 
	{
		// Receivers for the "com.galvavio" and "com.galvavio.pic" actions are registered here; onStop
		// must unregister both.
		networkReceiver = new SearchListLocationReceiver(this);
		IntentFilter filter =new IntentFilter();
		filter.addAction("com.galvavio");
		this.registerReceiver(networkReceiver, filter);
		
		picReceiver = new NearListAdapterReceiver(this);
		
		IntentFilter filter2 =new IntentFilter();
		filter2.addAction("com.galvavio.pic");
		this.registerReceiver(picReceiver, filter2);
		
		super.onStart();
	}
    
    @Override 
    protected void onStop(){     
        // Both receivers must still be registered at this point, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        this.unregisterReceiver(networkReceiver);     
        this.unregisterReceiver(picReceiver);
		super.onStop();
    }    
    
	/**
	 * Public and static, so outside code can update this activity's status line through the class.
	 */
	public static TextView statusText;
}
