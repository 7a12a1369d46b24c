/*
 * List screen for one project's goods, paged eight at a time. onCreate reads the project id and
 * name, builds a footer with a spinner and a load-more label, shows a timed loading dialog and
 * requests page 1. Later pages are requested by the footer click or by scrolling to the last row.
 * Each request goes through loadData, ProjectLoadThread and loadGoods, and GoodsListCallback
 * writes the reply back into this activity's fields, which also carry the flag that the dialog's
 * timer task polls.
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
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.CommonUtil;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.PageInfo;
import com.galvavio.entity.ProjectGoodsLoader;
import com.galvavio.main.shopInfoTab;
import com.galvavio.model.RecordInfo;
import com.galvavio.utility.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class project_qponList extends ListActivity implements OnScrollListener{
	 /**
	  * Static and shared across instances: GoodsListCallback writes the result count into the view
	  * of the most recently created one.
	  */
	 static TextView titleView;
	 TextView loadMoreView;
	 ProgressBar loadingBar;
	
    private ListView listView;
	 private String listTag = "qponlist";
	 
	 /**
	  * Map rows built by GoodsListCallback; goodsList holds the matching Goods and backs the
	  * adapter.
	  */
	 List listItems = new ArrayList();
		
	 List goodsList = new ArrayList();
	 	
	 GoodsAdapter adapter;
	 /**
	  * pageNumber is the 1-based page to request next; initialPage is the floor that
	  * GoodsListCallback compares pageCount with.
	  */
	 int initialPage = 1;
	 int pageNumber = 1;
	 int pageSize = 8;
	
	 String projectId = "";
	 String projectName = "";
	 private int scrollPosition = 0;
	 /**
	  * Shared with ProjectQponListProgressTask: progress counts its ticks, and loadFinished going
	  * false tells it a reply arrived.
	  */
	 int progress = 1;		
	 public boolean loadFinished = true;
	 private android.view.ViewGroup.LayoutParams wrapParams = 
			new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	 private android.view.ViewGroup.LayoutParams matchParams = 
			new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	 
	 private final Handler handler = new ErrorToastHandler(this, Looper.getMainLooper());

	 /**
	  * Null until a reply's first Goods supplies it; reload clears it so the next first page sets
	  * it again.
	  */
	 PageInfo pageInfo;
	 private static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy年MM月dd日");

	 // Requests the current page of the project's goods; the result arrives in GoodsListCallback.
	 static List loadGoods(project_qponList list) {
		Global global = (Global) list.getApplicationContext();
		// The request goes to the current sub-web host, and the page number and size select the
		// slice of the project's goods.
		String webServer = "http://"+global.getSubWeb()+"/phoneserver/list_ProjectGoods";
		List postData = new ArrayList();
		postData.add(new NameValuePair("cityid",global.getCityId()));		
		postData.add(new NameValuePair("projectid",list.projectId));
		postData.add(new NameValuePair("pagenumber",String.valueOf(list.pageNumber)));
		postData.add(new NameValuePair("pagesize",String.valueOf(list.pageSize)));
		ProjectGoodsLoader loader = new ProjectGoodsLoader();
		loader.fetch(postData, webServer,new GoodsListCallback(list,global));
		// The returned list is the activity's listItems, not the page just requested.
		return list.listItems;
	 }

	 final void loadData() {
		// Requests only the first page or a page within pageCount, e.g. with pageCount 2 page 3 is
		// not requested.
		if(pageInfo==null||pageNumber<=pageInfo.pageCount){
			new ProjectLoadThread(this, handler).run();
		}
	 }

	 final void showLoadingDialog(Context context) {
	        // The first tick runs at once, then every 200 ms until the task cancels itself.
	        Timer timer = new Timer();
	        ProgressDialog dialog = new ProgressDialog(context);
	        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        dialog.setMessage("正在装载数据....");
	        dialog.setIndeterminate(false);
	        dialog.setCancelable(true);
	        dialog.show();
	        timer.schedule(new ProjectQponListProgressTask(this, dialog), 0, 200);		
	 }

	 static void reload(project_qponList list) {
		// Paging state and both lists are cleared before loading, so the reply appends to empty
		// lists and recaptures pageInfo.
		list.pageInfo = null;
		list.pageNumber = 1;
		list.goodsList.clear();
		list.listItems.clear();
		list.showLoadingDialog(list);
		list.loadData();
	 }

	 static void showFooter(project_qponList list) {
		list.loadMoreView.setVisibility(View.VISIBLE);
		list.loadingBar.setVisibility(View.VISIBLE);
	 }

	 static void hideFooter(project_qponList list) {
		list.loadMoreView.setVisibility(View.GONE);
		list.loadingBar.setVisibility(View.GONE);
	 }
	 
	 @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Intent intent = getIntent();
	    projectId = intent.getStringExtra("projectid");
	    projectName = intent.getStringExtra("projectname");
	    // Missing extras only raise a toast; the screen still goes on to load.
	    if(projectId==null){
	    	ToastUtil.showToast(this, "程序错误，请关闭并重新打开", Toast.LENGTH_LONG);
	    }
	    if(projectName==null){
	    	ToastUtil.showToast(this, "程序错误，请关闭并重新打开", Toast.LENGTH_LONG);
	    }
	    String tag = "projectid:"+projectId;
        setContentView(R.layout.simple_layout);   
        titleView = (TextView)findViewById(R.id.localbreadspan);
        titleView.setText(projectName);
        Button button = (Button)findViewById(R.id.localcancel); 
      	button.setOnClickListener(new ProjectQponListCloseListener(this));
      	ImageButton refreshButton = (ImageButton)findViewById(R.id.projectqponrefresh);
      	refreshButton.setOnClickListener(new ProjectQponListClickListener(this));
      	
      	// Footer: the spinner and load-more label sit side by side, centred in an outer layout. It
      	// is added to the list here, before GoodsListCallback sets the adapter.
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

        loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
        showLoadingDialog(this);
        loadData();	
	  
	  }
	 
	  protected void onListItemClick(ListView l, View v, int position, long id) {
		    Intent intent = new Intent(this, shopInfoTab.class);
		    
		    // The footer row sits at position goodsList.size(), so this check keeps footer clicks
		    // from opening a shop.
		    if(position<goodsList.size()){
		    	RecordInfo thisInfo = CommonUtil.toGoodsInfo((Goods)goodsList.get(position));
		    	Bundle bundle=new Bundle();   
		    	bundle.putSerializable(CommonUtil.goodsKey, thisInfo);   
		    	intent.putExtras(bundle);  
		    	intent.putExtra("noMore", true);
		    	startActivity(intent);    	
		    }
	  }
	  
	  @Override
	  public void onScroll(AbsListView view, int firstVisibleItem,
	          int visibleItemCount, int totalItemCount) {
		  // Minus 2 skips the footer: with 8 goods plus the footer, first 3 and visible 6 give 7,
		  // the last goods index.
		  scrollPosition = firstVisibleItem +visibleItemCount - 2;
	  }

	  @Override
	  public void onScrollStateChanged(AbsListView view, int scrollState) {
	      // A stop at the last goods row asks for the next page and puts the footer in its loading
	      // state until GoodsListCallback restores it.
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
