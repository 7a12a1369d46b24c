/*
 * List screen of goods near a given position, paged eight at a time. It is opened with a
 * RecordInfo under CommonUtil.goodsKey plus optional firstnodeid, lon, lat and distance extras.
 * onCreate stores these, builds the same spinner-and-label footer, shows a timed loading dialog
 * and requests page 1. The footer click or scrolling to the last row requests the next page.
 * loadData runs RefreshThread with this activity's handler, and loadGoods posts the filter fields
 * with a GoodsListResultHandler callback.
 */
package com.galvavio.qpdetail;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.CommonUtil;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.entity.GoodsLoader;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.PageInfo;
import com.galvavio.main.shopInfoTab;
import com.galvavio.model.RecordInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class qponList extends ListActivity implements OnScrollListener{
	 /**
	  * Static, so it is shared across instances and holds the view of the most recently created
	  * one.
	  */
	 static TextView titleView;
	 TextView loadMoreView;
	 ProgressBar loadingBar;
	
	 /**
	  * Required: onCreate shows its description as the title, and loadGoods sends its name as
	  * userid.
	  */
	 RecordInfo qponInfo;
     private ListView listView;
	 private String listTag = "qponlist";
	 
	 /**
	  * Row data and the Goods that back the list; reload empties both.
	  */
	 List listItems = new ArrayList();
		
	 List goodsList = new ArrayList();
	 	
	 GoodsAdapter adapter;
   String longitude="";
   String latitude="";  
   String firstNodeId;
   /**
    * The "2000" default stands only until onCreate, which replaces it with the distance extra, or
    * with "" when that extra is absent.
    */
   String distance = "2000";
   /**
    * pageNumber is the 1-based page to request; pageSize is sent as is.
    */
   int pageNumber = 1;
   int pageSize = 8;
	 private int scrollPosition = 0;
	 /**
	  * progress and loadFinished go to QponListProgressTask along with the dialog.
	  */
	 int progress = 1;		
	 public boolean loadFinished = true;
	 private android.view.ViewGroup.LayoutParams wrapParams = 
			new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	 private android.view.ViewGroup.LayoutParams matchParams = 
			new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	 
	 private final Handler handler = new QponListHandler(this, Looper.getMainLooper());

	 /**
	  * Null until paging data arrives; while it is null, loadData always sends the request.
	  */
	 PageInfo pageInfo;

	 // Requests the current page of goods near the given position; the result arrives in GoodsListResultHandler.
	 static List loadGoods(qponList list) {
		Global global = (Global) list.getApplicationContext();
		String webServer = "http://"+global.getSubWeb()+"/phoneserver/list_Goods";
		List postData = new ArrayList();
		// Only the user id, city, category node, position, radius and page fields vary; the rest
		// are fixed values.
		postData.add(new NameValuePair("username",""));
		postData.add(new NameValuePair("userid",list.qponInfo.name));
		postData.add(new NameValuePair("cityid",global.getCityId()));
		postData.add(new NameValuePair("cityflag","1"));
		postData.add(new NameValuePair("districtid",""));
		postData.add(new NameValuePair("bussdistrictid",""));
		postData.add(new NameValuePair("firstnodeid",list.firstNodeId));
		postData.add(new NameValuePair("secondnodeid",""));
		postData.add(new NameValuePair("keyworld",""));
		postData.add(new NameValuePair("lat",list.latitude));
		postData.add(new NameValuePair("lon",list.longitude));
		// The radius field carries distance, which may be "" when no extra was given.
		postData.add(new NameValuePair("radio",list.distance));
		postData.add(new NameValuePair("pagenumber",String.valueOf(list.pageNumber)));
		postData.add(new NameValuePair("pagesize",String.valueOf(list.pageSize)));
		postData.add(new NameValuePair("sorttype","0"));
		new GoodsLoader().fetchGoods(postData, webServer, new GoodsListResultHandler(list, global));
		return list.listItems;
	 }

	 final void loadData() {
		// Same page guard: the first page or any page up to pageCount, so page 4 of 3 is never
		// requested.
		if(pageInfo==null||pageNumber<=pageInfo.pageCount){
			new RefreshThread(this, handler).run();
		}
	 }

	 final void showLoadingDialog(Context context) {
	        // The task is scheduled with no delay and a 200 ms period.
	        Timer timer = new Timer();
	        ProgressDialog dialog = new ProgressDialog(context);
	        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        dialog.setMessage("正在装载数据....");
	        dialog.setIndeterminate(false);
	        dialog.setCancelable(true);
	        dialog.show();
	        timer.schedule(new QponListProgressTask(this, dialog), 0, 200);		
	 }

	 static void reload(qponList list) {
		// Clearing the paging state and both lists before the request makes the next reply start a
		// fresh first page.
		list.pageInfo = null;
		list.pageNumber = 1;
		list.goodsList.clear();
		list.listItems.clear();
		list.showLoadingDialog(list);
		list.loadData();
	 }

	 static void showFooter(qponList list) {
		list.loadMoreView.setVisibility(View.VISIBLE);
		list.loadingBar.setVisibility(View.VISIBLE);
	 }

	 static void hideFooter(qponList list) {
		list.loadMoreView.setVisibility(View.GONE);
		list.loadingBar.setVisibility(View.GONE);
	 }
	 
	 @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Intent intent = getIntent();
	    qponInfo = (RecordInfo)intent.getSerializableExtra(CommonUtil.goodsKey);
	    firstNodeId = intent.getStringExtra("firstnodeid");
		longitude = intent.getStringExtra("lon");
		latitude = intent.getStringExtra("lat");
		// Missing position and node extras become empty strings, so loadGoods never posts a null
		// for them.
		if(longitude==null){
			longitude = "";
		}
		if(firstNodeId==null){
			firstNodeId = "";
		}
		if(latitude==null){
			latitude="";
		}
		distance = intent.getStringExtra("distance");
		if(distance==null){
			distance = "";
		}
        setContentView(R.layout.simple_layout);   
        titleView = (TextView)findViewById(R.id.localbreadspan);
        // qponInfo is dereferenced here, so starting this screen without the goodsKey extra fails.
        titleView.setText(qponInfo.description);
        Button button = (Button)findViewById(R.id.localcancel); 
      	button.setOnClickListener(new QponListCloseListener(this));
      	ImageButton refreshButton = (ImageButton)findViewById(R.id.projectqponrefresh);
      	refreshButton.setOnClickListener(new QponListReloadListener(this));
      	
      	// Footer: the spinner and load-more label sit side by side inside a centred outer layout,
      	// added as the list's footer row.
      	LinearLayout horizontalLay = new LinearLayout(this);
      	horizontalLay.setOrientation(LinearLayout.HORIZONTAL);
      	
      	loadingBar = new ProgressBar(this);
      	loadingBar.setVisibility(View.GONE);
       	loadingBar.setPadding(0, 0, 15, 0);
      	horizontalLay.addView(loadingBar,wrapParams);
        
      	loadMoreView = new TextView(this);
        loadMoreView.setText("获取更多...");
        loadMoreView.setTextSize(20f);
        loadMoreView.setGravity(android.view.Gravity.CENTER_VERTICAL);
        horizontalLay.addView(loadMoreView,matchParams);
        horizontalLay.setGravity(android.view.Gravity.CENTER);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.addView(horizontalLay,wrapParams);
        linearLayout.setGravity(android.view.Gravity.CENTER);

        listView = getListView();
        listView.addFooterView(linearLayout);
        listView.setOnScrollListener(this);

        loadMoreView.setOnClickListener(new QponListMoreListener(this));
        showLoadingDialog(this);
        loadData();	
	  
	  }
	 
	  protected void onListItemClick(ListView l, View v, int position, long id) {
		    Intent intent = new Intent(this, shopInfoTab.class);
		    
		    // The footer row is at position goodsList.size(), so clicks on it are ignored.
		    if(position<goodsList.size()){
		    	RecordInfo thisInfo = CommonUtil.toGoodsInfo((Goods)goodsList.get(position));
		    	Bundle bundle=new Bundle();   
		    	bundle.putSerializable(CommonUtil.goodsKey, thisInfo);   
		    	intent.putExtras(bundle);  
		    	intent.putExtra("noMore", true);
		      	// Position and radius are forwarded with the chosen goods.
		      	intent.putExtra("lon", longitude);
		    	intent.putExtra("lat", latitude);
		    	intent.putExtra("distance", distance);
		    	startActivity(intent);
		    }
	  }
	  
	  @Override
	  public void onScroll(AbsListView view, int firstVisibleItem,
	          int visibleItemCount, int totalItemCount) {
		  // Subtracting 2 discounts the footer: with 8 goods plus the footer, first 3 and visible
		  // 6 give 7, the last goods index.
		  scrollPosition = firstVisibleItem +visibleItemCount - 2;
	  }

	  @Override
	  public void onScrollStateChanged(AbsListView view, int scrollState) {
	      // Stopping on the last goods row advances pageNumber and, within pageCount, loads that
	      // page with the footer shown as busy and disabled.
	      if (scrollPosition == goodsList.size() -1  &&
	              scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
	    	  pageNumber++;
	  			if(pageInfo==null||pageNumber<=pageInfo.pageCount){
	  			     loadData();
	  			     loadMoreView.setText("数据加载中...");
	  			     loadMoreView.setEnabled(false);
	  			     loadingBar.setVisibility(View.VISIBLE);
	  			}
	      }
	  }
	}
