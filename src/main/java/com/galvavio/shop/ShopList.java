/*
 * Paged list of the branches that offer one goods item, filtered by location, radius and district
 * taken from the starting Intent. onCreate builds a "load more" footer, shows a progress dialog
 * and asks for page 1. Scrolling to the last branch row and coming to rest asks for the next page.
 * loadBranchList sends one page request with the current filters and paging; BranchResponseHandler
 * then appends the replies to branches and results and shows or hides the footer. Tapping a branch
 * row opens ShopDetailInfo with that branch's fields.
 */
package com.galvavio.shop;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.adapter.BranchAdapter;
import com.galvavio.common.CommonUtil;
import com.galvavio.entity.Branch;
import com.galvavio.entity.Global;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.PageInfo;
import com.galvavio.entity.ResultListRequester;
import com.galvavio.model.RecordInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ShopList extends ListActivity implements OnScrollListener{
	
	  private String tag="shoplist";
	  /**
	   * Goods record from the Intent; its code is sent as goodsid, and onCreate requires it to be
	   * non-null.
	   */
	  RecordInfo goods;
	  /**
	   * Branch objects in list order. Row positions index into this list, and the BranchAdapter is
	   * built over it.
	   */
	  List branches = new ArrayList();
	  BranchAdapter adapter; 
	  String businessDistrictId="";
	  /**
	   * 1-based page to request; pageSize 8 is sent as pagesize on every request.
	   */
	  int pageNumber=1;
	  int pageSize=8;
	  /**
	   * Paging totals taken from the first branch of the first non-empty reply. Null means the
	   * total is not yet known, which lets loads go ahead.
	   */
	  PageInfo pageInfo;
	  /**
	   * Row maps with title, info, img, address and id keys, filled by BranchResponseHandler and
	   * handed to each request.
	   */
	  List results=new ArrayList();
	  int progress=1;
	  /**
	   * True while a load is pending; BranchResponseHandler sets it to false once a reply is
	   * handled.
	   */
	  public boolean loading=true;
	  TextView loadMoreText;
	  ProgressBar progressBar;
	  String longitude;
	  String latitude;
	  String districtId="";
	  private ListView listView;  
	  /**
	   * Index of the last visible branch row, updated in onScroll and tested in
	   * onScrollStateChanged.
	   */
	  private int lastVisibleItem =0; 
	  String distance ="";
	  
	  
	  private ViewGroup.LayoutParams wrapParams = new LinearLayout.LayoutParams(
			  LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	  private ViewGroup.LayoutParams fillParams = new LinearLayout.LayoutParams(
			  LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	 
	  /** 请求分店列表，结果由BranchResponseHandler处理 */
	  static List loadBranchList(ShopList list){
		  // The host comes from the Global application object. The method returns list.results,
		  // the same list handed to the request, so the caller sees whatever rows have been added
		  // to it so far.
		  Global global = (Global) list.getApplicationContext();
		  final String action = "http://"+global.getSubWeb()+"/phoneserver/list_Branch";
		  List nameValuePairs = new ArrayList();
		  nameValuePairs.add(new NameValuePair("goodsid", list.goods.code));
		  nameValuePairs.add(new NameValuePair("lon", list.longitude));
		  nameValuePairs.add(new NameValuePair("lat", list.latitude));
		  nameValuePairs.add(new NameValuePair("radio", list.distance));
		  nameValuePairs.add(new NameValuePair("districtid", list.districtId));
		  nameValuePairs.add(new NameValuePair("bussdistrictid", list.businessDistrictId));
		  nameValuePairs.add(new NameValuePair("pagenumber", String.valueOf(list.pageNumber)));
		  String size = String.valueOf(list.pageSize);
		  nameValuePairs.add(new NameValuePair("pagesize", size));
		  new ResultListRequester().request(
				  nameValuePairs,
				  action,
				  list.results,
				  new BranchResponseHandler(list, global)
				  );
		  return list.results;
	  }
	 
	  /** 列出所有分店********************************************************************************************* */     
	  final void loadBranches(){
		  
		  // A load starts while the page count is unknown or pageNumber has not passed it; with
		  // pageCount 3, pageNumber 4 sends nothing. Calling run() directly executes the thread's
		  // body on the current thread rather than on a new one.
		  if((pageInfo == null)||(pageNumber <= pageInfo.pageCount)) {//第一次需要获取所有的数据  
			  new ShopListLoadThread(this, this.handler).run();    
		  }
	  }  	 
	/** 列出所有分店  结束********************************************************************************************* */  
	 
	  /** 显示加载进度条********************************************************************************************** */    
	 
	  final void showLoadingDialog(Context context){
		// The timer fires at once and then every 200 ms, passing the dialog to
		// ShopListProgressTask.
		final Timer checkTimer = new Timer();
		final ProgressDialog pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("正在装载数据....");//设置提示信息
		pd.setIndeterminate(false);
		pd.setCancelable(true);//是否可以取消
		pd.show();//显示出来
		checkTimer.schedule(new ShopListProgressTask(this,pd), 0, 200);
	 }  
	 
	  /** 显示加载进度条  结束********************************************************************************************* */      
	  
	  /** 清空数据并重新加载 */
	  static void reloadBranches(ShopList list){
		  // Paging and both row lists are reset before loading. Without this, page 1 of the new
		  // reply would be appended to the old rows and the old pageInfo would be kept.
		  list.pageInfo = null;
		  list.pageNumber = 1;
		  list.branches.clear();
		  list.results.clear();
		  list.showLoadingDialog(list);
		  list.loadBranches();
	  }
	  
	  /**
	   * Shows the "more" text and spinner; BranchResponseHandler calls this while pages remain.
	   */
	  static void showFooter(ShopList list){
		  list.loadMoreText.setVisibility(View.VISIBLE);
		  list.progressBar.setVisibility(View.VISIBLE);
	  }
	  
	  /**
	   * Removes the footer's text and spinner from layout once the last page has arrived.
	   */
	  static void hideFooter(ShopList list){
		  list.loadMoreText.setVisibility(View.GONE);
		  list.progressBar.setVisibility(View.GONE);
	  }
	  
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        Intent intent =getIntent();// get the intent
	        
	        // The Intent must carry the goods record, because goods.description is read below.
	        // Missing text extras become empty strings, so no request parameter is null.
	        goods = (RecordInfo)intent.getSerializableExtra(CommonUtil.goodsKey);
	        longitude = intent.getStringExtra("lon");
	        latitude  = intent.getStringExtra("lat");
	        businessDistrictId = intent.getStringExtra("bussdistrictid");
	        districtId= intent.getStringExtra("districtid");
	        distance= intent.getStringExtra("distance");
	        if(businessDistrictId==null)businessDistrictId="";
	        if(districtId==null)districtId="";
	        if(longitude==null)longitude="";
	        if(latitude==null)latitude="";
	        if(distance==null)distance="";
	        if(goods.description==null)goods.description="分店列表";
	        
	        setContentView(R.layout.shop_list);
	        
	        
		    TextView title = (TextView) this.findViewById(R.id.head_title);
		    title.setText(goods.description);
		    Button btnleft = (Button) this.findViewById(R.id.head_left);
		    btnleft.setOnClickListener(new ShopListCloseListener(this));
		    ImageButton imgrefresh = (ImageButton) this.findViewById(R.id.head_right);
		    imgrefresh.setOnClickListener(new ShopListLoadClickListener(this));
		    
		    // Footer row: a spinner, hidden until a page is loading, next to the "more" text, both
		    // centred inside an outer layout.
		    LinearLayout innerLayout = new LinearLayout(this);
		    innerLayout.setOrientation(LinearLayout.HORIZONTAL);
		    progressBar = new ProgressBar(this);
		    
		    progressBar.setVisibility(View.GONE);
		    progressBar.setPadding(0,0,15,0);
		    innerLayout.addView(progressBar,wrapParams);
		    
		    loadMoreText = new TextView(this);
		    loadMoreText.setText("获取更多...");
		    loadMoreText.setTextSize(20);
		    loadMoreText.setGravity(Gravity.CENTER_VERTICAL);
		    innerLayout.addView(loadMoreText,fillParams);
		    innerLayout.setGravity(Gravity.CENTER);
		    
		    LinearLayout Layout = new LinearLayout(this);
		    Layout.addView(innerLayout, wrapParams);
		    Layout.setGravity(Gravity.CENTER);

		    listView = getListView(); 
		    listView.setOnScrollListener(this);  
		    // The footer is added before setListAdapter is ever called, which older ListView
		    // versions require.
		    listView.addFooterView(Layout);
		    loadMoreText.setOnClickListener(new ShopListPageClickListener(this));
		    
		    // The dialog is shown first so the progress task can watch loading while page 1 is
		    // fetched.
		    this.showLoadingDialog(this);
		    this.loadBranches();
	 }
	    
	    /*
	       转向分店详情
	    */
	      @Override
	      protected void onListItemClick(ListView l, View v, int position, long id) {
	       	  Log.v("load activity", "detailinfo loaded"); 
	       	   // Positions at or beyond branches.size() are ignored, such as the footer row at
	       	   // position 8 when 8 branches are shown.
	       	   if(position < branches.size()){
		      	  Branch br = (Branch)branches.get(position);
		      	  if(br!=null){
		      		Intent i = new Intent(this, ShopDetailInfo.class);  
		      		i.putExtra("BranchID", br.branchId);
		      		i.putExtra("GoodsID", goods.code);
		      		i.putExtra("UserID", goods.name);
		      		i.putExtra("BranchName",br.branchName);
		      		i.putExtra("BranchDetail",br.branchDetail);
		      		i.putExtra("KefuPhone",br.kefuPhone);
		      		i.putExtra("Image",br.image); 
		      		i.putExtra("Lon",br.lon); 
		      		i.putExtra("Lat",br.lat); 
		      		i.putExtra("District",br.district); 
		      		i.putExtra("Address",br.address); 
		      		i.putExtra("BussDistrict",br.bussDistrict); 
		      		i.putExtra("BranchArage",br.average);
		      		// isTop is always true for detail screens opened from this list.
		      		i.putExtra("isTop",true);
		      		
			      	startActivity(i);  
		      	  }
	       	   }
	      	  
	      }    
	    
	    
	    /**
	     * These overrides only delegate to ListActivity.
	     */
	    @Override
	    public void setListAdapter(ListAdapter adapter) {
	        super.setListAdapter(adapter);
	    }	    
	    
	    @Override
	    public void setSelection(int position) {
	        super.setSelection(position);
	    }
	    
	    @Override
	    protected void onRestart() {
	        super.onRestart();
	    }
	    @Override
	    protected void onResume() {
	        super.onResume();
	    }
	    @Override
	    protected void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	    }
	    @Override
	    protected void onRestoreInstanceState(Bundle savedInstanceState) {
	        super.onRestoreInstanceState(savedInstanceState);
	    }
	    /**
	     * Field initialisers run before onCreate, so this main-looper handler already exists when
	     * onCreate's first load uses it.
	     */
	    private final Handler handler = new ShopListMessageHandler(this, Looper.getMainLooper());


		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) { 
			// The footer is the last list item, so subtracting 2 rather than 1 gives the last
			// branch row. For example, first 0 with 9 visible gives 7, the index of the eighth
			// branch.
			this.lastVisibleItem = firstVisibleItem+visibleItemCount -2 ;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// pageNumber is raised before the check. With pageCount 2, coming to rest at the end
			// of page 2 makes it 3 and sends nothing, and each later attempt raises it again.
			if(lastVisibleItem==branches.size()-1 && scrollState ==SCROLL_STATE_IDLE) {
				pageNumber++;
				if((pageInfo == null)||(pageNumber <= pageInfo.pageCount)) {//第一次需要获取所有的数据
					 this.loadBranches();   
					 loadMoreText.setText("数据加载中..."); 
					 loadMoreText.setEnabled(false);
					 progressBar.setVisibility(View.VISIBLE);
			     }	  
			} 
			
		}  
}
