/*
 * Shows the paged list of deals that match a search, either typed text from a search intent or a
 * category or business-district filter passed in as extras. onCreate reads those filters, builds
 * the list footer, shows a progress dialog and starts the first load. loadGoods sends the filters
 * and the page number to the server through GoodsRequester. Results come back to mainHandler,
 * which runs on the main looper. Scrolling to the last row, or tapping the footer, moves
 * pageNumber forward and loads again. reload resets the paging state and starts over from page 1.
 */
package com.galvavio.search;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import com.galvavio.entity.District;
import com.galvavio.entity.FirstNode;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.entity.GoodsLoader;
import com.galvavio.entity.PageInfo;
import com.galvavio.entity.NameValuePair;
import com.galvavio.main.shopInfoTab;
import com.galvavio.model.RecordInfo;
import com.galvavio.qpdetail.qponList;
import com.galvavio.utility.HttpHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class searchResult extends ListActivity implements OnScrollListener{
	
	private String pageName = "searchresult";
	GoodsAdapter goodsAdapter;
	String firstNodeId = "";
	String bussDistrictId = "";
	String keyword="";
	Button districtButton;       
	Button sortButton;  
	String districtId = "";
	String sortType = "0";
	private ListView listView;
	PageInfo pageInfo;
	String cityName;
	String special = "0";
	String districtName;
	String categoryLabel;
	TextView footerText;
	ProgressBar  loadingBar;
	int qpTypeSelection = 0;
	int districtSelection = 0;
	String firstNodeIds = "";
	String districtIds = "";
	/**
	 * All deals shown so far. onListItemClick and onScrollStateChanged compare list positions
	 * against its size.
	 */
	List goodsList = new ArrayList();
	int pageNumber=1;
	/**
	 * True from a page request until its reply; the scroll handler asks for no other page meanwhile.
	 */
	boolean pageLoading = false;
	int pageSize=8;
	private int lastVisibleIndex = 0;
	/**
	 * The list that loadGoods returns after each request. reload clears it together with
	 * goodsList.
	 */
	List fetchedGoods = new ArrayList();
	String districtNames = "";
	String firstNodeNames = "";
	/**
	 * Counts the ticks of SearchResultProgressTimer.
	 */
	int progressTicks = 1;
	/**
	 * Static, so it points at the status label of the most recently created instance of this
	 * activity.
	 */
	protected static TextView statusText;
	
	
	
	public boolean loading=true;
	private ViewGroup.LayoutParams wrapParams =
		new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
	ViewGroup.LayoutParams.WRAP_CONTENT);
	
	private ViewGroup.LayoutParams fillParams =
		new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
	ViewGroup.LayoutParams.FILL_PARENT);
	
	/**
	 * Bound to the main looper, so messages posted to it from the load thread are handled on the
	 * UI thread.
	 */
	private final Handler mainHandler = new SearchResultMessageHandler(this,Looper.getMainLooper());
	
	
	final void showLoadingDialog(Context context){
		Timer time = new Timer();
		ProgressDialog pd = new ProgressDialog(context);

	    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    pd.setMessage("正在装载数据....");
	    pd.setIndeterminate(false);
	    pd.setCancelable(true);
	    
       if(pd.isShowing())pd.dismiss();

       pd.show();
       
       // Runs SearchResultProgressTimer right away and then every 200 ms. The timer task receives
       // the dialog, because this method keeps no reference to it.
       time.schedule(new SearchResultProgressTimer(this,pd),0,200);
	}
	
	final void loadData(){
		pageLoading = true;
		// run() is called rather than start(), so the thread's body executes on the calling thread
		// before loadData returns.
		Thread thread = new SearchLoadThread(this,mainHandler);
		thread.run();
		
	}
	
	// Returns the district names ("全部" first) joined by commas and stores the matching ids in districtIds.
	static String loadDistrictNames(searchResult result){
		// Starts with a comma so that after trimming, the ids line up with the names. For
		// districts A (id 3) and B (id 5), the names become "全部,A,B" and the ids ",3,5". Both
		// split into three entries, and the id slot for 全部 is blank.
		result.districtIds = ",";
		Global global = (Global)result.getApplicationContext();
		String host = global.getServerHost();
		String cityId = global.getCityId();
		String url = "http://" + host + "/phoneserver/list_District";
		List params = new ArrayList();
		params.add(new NameValuePair("cityid", cityId));
		List districts = District.parseList(HttpHelper.postParams(url, params));
		String names;
		if(districts.size() > 0){
			String[] districtNameArray = new String[districts.size()];
			String[] districtIdArray = new String[districts.size()];
			names = "全部,";
			for(int index = 0; index < districts.size(); index++){
				District district = (District)districts.get(index);
				districtNameArray[index] = district.code;
				districtIdArray[index] = district.name;
				result.districtIds = result.districtIds + districtIdArray[index] + ",";
				names = names + districtNameArray[index] + ",";
			}
		}
		else{
			// With no districts, trimming turns the names into "全部" and the ids from "," into a
			// blank string.
			names = "全部,";
		}
		if(names.length() > 0){
			// Strips the trailing comma added by the loop, together with the matching comma on the
			// ids.
			names = names.substring(0, names.length() - 1);
			result.districtIds = result.districtIds.substring(0, result.districtIds.length() - 1);
		}
		if(names.equals("")){
			names = "无数据";
			result.districtIds = "";
		}
		return names;
	}
	
	// Returns the category names ("全部" first) joined by commas and stores the matching ids in firstNodeIds.
	// Stored categories are used when present, otherwise they are fetched from the server.
	static String loadFirstNodeNames(searchResult result){
		result.firstNodeIds = ",";
		Global global = (Global)result.getApplicationContext();
		List storedNodes = new FirstNodeDao(result).getAllFirstNodes();
		String names = "全部,";
		// Nodes from FirstNodeDao are used when the query returns a non-empty list. Otherwise the
		// node list comes from FirstNode.fetchList.
		for(Iterator iterator = (storedNodes != null && storedNodes.size() > 0 ? storedNodes : FirstNode.fetchList(global.getServerHost()))
				.iterator(); iterator.hasNext();){
			FirstNode node = (FirstNode)iterator.next();
			result.firstNodeIds = result.firstNodeIds + node.name + ",";
			names = names + node.code + ",";
		}
		if(names.length() > 0){
			names = names.substring(0, names.length() - 1);
			// Same trimming as loadDistrictNames. For nodes 7 and 9 named X and Y, the result is
			// "全部,X,Y" with ids ",7,9".
			result.firstNodeIds = result.firstNodeIds.substring(0, result.firstNodeIds.length() - 1);
		}
		if(names.equals("")){
			names = "无数据";
			result.firstNodeIds = "";
		}
		return names;
	}
	
	static List loadGoods(searchResult result){
		Global global = (Global)result.getApplicationContext();
		String url = "http://" + global.getServerHost() + "/phoneserver/list_Goods";
		List params = new ArrayList();
		params.add(new NameValuePair("username", ""));
		params.add(new NameValuePair("userid", ""));
		params.add(new NameValuePair("cityid", global.getCityId()));
		params.add(new NameValuePair("cityflag", "1"));
		params.add(new NameValuePair("districtid", result.districtId));
		params.add(new NameValuePair("bussdistrictid", result.bussDistrictId));
		params.add(new NameValuePair("firstnodeid", result.firstNodeId));
		params.add(new NameValuePair("secondnodeid", ""));
		params.add(new NameValuePair("keyworld", result.keyword));
		params.add(new NameValuePair("lat", ""));
		params.add(new NameValuePair("lon", ""));
		params.add(new NameValuePair("radio", ""));
		// pageNumber and pageSize select the slice of results. With pageSize 8, page 2 asks for
		// results 9 to 16.
		params.add(new NameValuePair("pagenumber", String.valueOf(result.pageNumber)));
		params.add(new NameValuePair("pagesize", String.valueOf(result.pageSize)));
		params.add(new NameValuePair("sorttype", result.sortType));
		params.add(new NameValuePair("special", result.special));
		// Results reach the activity through GoodsListCallback. The returned list is whatever
		// fetchedGoods holds when request returns.
		new GoodsLoader().fetchGoods(params, url, new GoodsListCallback(result, global));
		return result.fetchedGoods;
	}
	
	// Clears the loaded pages and starts loading from the first page again.
	static void reload(searchResult result){
		// Clearing pageInfo removes the page-count limit in onScrollStateChanged until new page
		// information is stored.
		result.pageInfo = null;
		result.pageNumber = 1;
		result.goodsList.clear();
		result.fetchedGoods.clear();
		// Dropping the adapter reference together with both lists means nothing from the previous
		// search is carried into the new one.
		result.goodsAdapter = null;
		result.showLoadingDialog(result);
		result.loadData();
	}
	
	static void showFooterLoading(searchResult result){
		result.footerText.setVisibility(View.VISIBLE);
		result.loadingBar.setVisibility(View.VISIBLE);
	}
	
	static void hideFooterLoading(searchResult result){
		result.footerText.setVisibility(View.GONE);
		result.loadingBar.setVisibility(View.GONE);
	}
	
	final void showDistrictDialog(){
		String[] dialogItems;
			
		// Splits the comma-joined names into dialog entries.
		String temp = districtNames;
			
		dialogItems = temp.split(",");		
		new AlertDialog.Builder(this).setTitle("请选择").setItems(dialogItems,
				new DistrictSelectListener(this)).show();
		 
	}
	
	final void showFirstNodeDialog(){
		String[] dialogItems;		
	
		
		dialogItems = firstNodeNames.split(",");		 
		new AlertDialog.Builder(this).setTitle("请选择").setItems(dialogItems,
				new FirstNodeSelectListener(this)).show();
		
		
	}
	
/** Called when the activity is first created. */  

	
	@Override
	protected void onCreate(Bundle icicle) {

		super.onCreate(icicle);

		Intent intent = getIntent();
		
		String query = "";

		// A search intent supplies the typed query. The query is also saved to recent suggestions
		// under the IQSuggestionProvider authority.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

			// if this is a search, the intent has a query parameter(SearchManager.QUERY), which is the
			// text entered for the user.

			query = intent.getStringExtra(SearchManager.QUERY);

			// the query is saved to the recent suggestions of the IQSuggestionProvider.

			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,

			"com.galvavio.search.IQSuggestionProvider", 1);

			suggestions.saveRecentQuery(query, null);
			keyword = query;

		}
		
		
		
		
		Intent r=getIntent();
		// Filters come from extras only when no search query was received. That includes an empty
		// query.
		if(keyword.length()==0){
		 firstNodeId=r.getStringExtra("firstnodeid");
		 keyword=r.getStringExtra("keyword");
		 qpTypeSelection=r.getIntExtra("qpTypeSelection", 0);
		 bussDistrictId=r.getStringExtra("bussdistrictid");
		special = r.getStringExtra("special");
		 String ts = "qptypeselection" + qpTypeSelection;
		// The incoming selection is shifted up by one. For example, 2 becomes 3. The value 99
		// means no category: the selection becomes 0 and firstNodeId is cleared.
		if(qpTypeSelection != 99){
			qpTypeSelection++;	
		}
		else{
			qpTypeSelection = 0;
			firstNodeId = "";
		}
		
		if(special == null){
			special = "0";
		}
		if(keyword == null){
			keyword ="";
		}
		if(bussDistrictId != null){
			districtSelection = r.getIntExtra("DistrictSelection", 0);
		}
		
		// With neither a category nor a business district given, an error dialog is shown, but
		// setup below continues.
		if(firstNodeId == null && bussDistrictId == null){
			AlertDialog.Builder erdialog = new AlertDialog.Builder(this);
			erdialog.setTitle(getString(R.string.error));
			erdialog.setMessage(getString(R.string.error_data));
			erdialog.setNeutralButton("确定",new SearchResultDialogCloseListener(this));
			erdialog.create().show();
			}
		
		}

		setContentView(R.layout.search_result);

		Button close=(Button)findViewById(R.id.close);
		close.setOnClickListener(new SearchResultCloseListener(this));
		ImageButton refresh=(ImageButton)findViewById(R.id.refresh);

		refresh.setOnClickListener(new SearchResultRefreshListener(this));
		statusText = (TextView)findViewById(R.id.status_text_view);
		statusText.setText("正在搜索中...");
		Button button = (Button)findViewById(R.id.ptm_btn_district);		
		button.setOnClickListener(new SearchResultSortDialogListener(this));
		
		districtButton= (Button)findViewById(R.id.DistrictButton);
		sortButton= (Button)findViewById(R.id.SortButton);
		
		// Both tasks are started before the list footer exists.
		DistrictNamesLoadTask districtTask = new DistrictNamesLoadTask(this);
		
		districtTask.execute();
		
		FirstNodeNamesLoadTask  firstNodeTask = new FirstNodeNamesLoadTask(this);
		 firstNodeTask.execute();
		
		LinearLayout footer = new LinearLayout(this);
		footer.setOrientation(LinearLayout.HORIZONTAL);
		// The footer's progress bar starts hidden. The onScrollStateChanged branch that loads a
		// new page shows it.
		loadingBar = new ProgressBar(this);
		loadingBar.setVisibility(View.GONE);
		
		loadingBar.setPadding(0, 0, 15, 0);
		footer.addView(loadingBar, wrapParams);
		
		footerText = new TextView(this);

		footerText.setText("获取更多...");
		footerText.setTextSize(20);
		
		footerText.setGravity(Gravity.CENTER_VERTICAL);
		footer.addView(footerText, fillParams);

		footer.setGravity(Gravity.CENTER);

		LinearLayout layout = new LinearLayout(this);
		layout.addView(footer, wrapParams);

		layout.setGravity(Gravity.CENTER);
		
		listView = this.getListView();
		listView.setOnScrollListener(this);
		// Android versions before 4.4 require footers to be added before an adapter is set on the
		// list.
		listView.addFooterView(layout);

		// Tapping the footer text is a second way to request the next page, besides scrolling to
		// the end.
		footerText.setOnClickListener(new SearchResultNextPageListener(this));
		
		this.showLoadingDialog(this);
	
		this.loadData();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		int base = Menu.FIRST;
        // The item id is Menu.FIRST + 1, which is 2. That is the value onOptionsItemSelected
        // matches.
        menu.add(Menu.NONE, base + 1, 0, R.string.search_title).setIcon(android.R.drawable.ic_menu_agenda);
		return true;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		// The footer row sits at position goodsList.size(). Requiring position < size ignores taps
		// on it.
		if(goodsList.size() > 0 && position < goodsList.size()) {
			
			final Goods record = (Goods)goodsList.get(position);
			
			Intent recordActivity;
			 // A grouped deal (goodsCount above 1) opens qponList, but only when browsing without
			 // a keyword. Everything else opens shopInfoTab.
			 if(record.goodsCount > 1 && keyword.length() == 0){
				 recordActivity = new Intent(this, qponList.class);
				 recordActivity.putExtra("isTop", true);
			 }
			 else{
				  recordActivity =
					new Intent(this, shopInfoTab.class);
			  }
				
				RecordInfo record2 = CommonUtil.toGoodsInfo(record);
				Bundle b = new Bundle();
				b.putSerializable(CommonUtil.goodsKey, record2);
				recordActivity.putExtras(b);
				recordActivity.putExtra("districtid", districtId);
				recordActivity.putExtra("bussdistrictid",bussDistrictId);		
				
				startActivity(recordActivity);
			
		}
		
	}
	
	public  boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) { 

		case 2:
			
			// Returns RESULT_OK to the caller before closing.
			setResult(RESULT_OK);

			finish();



			break;

		}

		// Always returns false, whether or not the item was handled.
		return false;

	}

	@Override

	public void onScroll(AbsListView view, int firstVisibleItem,

	int visibleItemCount, int totalItemCount) {

		// Gives the index of the last visible deal row, skipping the footer. For example, with 8
		// deals plus the footer, first 3 and visible 6 give 3 + 6 - 2 = 7, which equals
		// goodsList.size() - 1.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 2;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Only with no page on its way.
		if (!pageLoading && lastVisibleIndex == goodsList.size() - 1

				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {

			// pageNumber is advanced before the page-count check. It therefore stays advanced even
			// when the check returns without loading.
			pageNumber = pageNumber + 1;
			
			// For example, with pageCount 3, reaching the end on page 3 makes pageNumber 4, and
			// nothing is loaded.
			if(pageInfo !=null &&  pageNumber > pageInfo.pageCount)
				return;
			 
			loadData();
			// Disabling the footer text blocks tap-to-load while this page request is running.
			footerText.setText("数据加载中..."); footerText.setEnabled(false);
			loadingBar.setVisibility(View.VISIBLE);
			

		}
		
	}
}
