/*
 * Recent shop-visit list read from the local Shopshistory table instead of the server. onCreate
 * shows a progress dialog and loadHistory starts a ShopRemindLoadThread. loadHistoryList reads the
 * rows, then on the UI thread turns each one into a row showing the branch name and visit start
 * time. ShopRemindLoadingTask dismisses the dialog once loading turns false. Tapping a row opens
 * pushShopQpList for that branch.
 */
package com.galvavio.shop;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.database.ShopsDatabaseHelper;
import com.galvavio.entity.PageInfo;
import com.galvavio.entity.ShopsHistory;
import com.galvavio.fav.pushShopQpList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ShopRemindList extends ListActivity implements OnScrollListener{
	  
	  SimpleAdapter adapter;
	  
	  private String tag="shopRemindlist";
	  /**
	   * ShopsHistory records in row order. loadHistoryList replaces this list, and onListItemClick
	   * indexes it by row position.
	   */
	  List history = new ArrayList();   
	  private int pageNumber=1;
	  
	  private int pageSize=8;
	  
	  PageInfo pageInfo;
	  /**
	   * Row maps backing the SimpleAdapter. The adapter keeps this list, so it is cleared and
	   * refilled, never replaced.
	   */
	  List listData=new ArrayList(); 
	 
	  /**
	   * Tick count for ShopRemindLoadingTask, which gives up on the dialog once this reaches 100.
	   */
	  int progress=1;
	  /**
	   * loadHistoryList sets this to false when rows are ready; the loading task sets it back to
	   * true after dismissing the dialog.
	   */
	  public boolean loading=true;
		
	  private int lastVisibleItem =0; 
	  
	  private String extraText="";
	  private String extraLabel="";
	  
	  private ViewGroup.LayoutParams wrapParams = new LinearLayout.LayoutParams(
			  LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	  private ViewGroup.LayoutParams fillParams = new LinearLayout.LayoutParams(
			  LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT); 
	  
	  /** 从数据库读取到店记录并填充列表 */
	  static List loadHistoryList(ShopRemindList list){
		  ShopsDatabaseHelper dbHelper = new ShopsDatabaseHelper(list);
		  ArrayList records = new ArrayList();
		  // Only rows whose end time is not before their start time are read. A null time makes
		  // the SQLite difference null, so such rows are skipped too. The column indexes below
		  // follow the select order.
		  Cursor cursor = dbHelper.openDatabase().rawQuery(
				  "select _id,UserID,BranchID,BranchName,MAC,SSID,RemindTime,DBM,StartTime,EndTime,flag from Shopshistory where  (strftime('%s',endtime) - strftime('%s',starttime)) >= 0",
				  null);
		  while(cursor.moveToNext()){
			  ShopsHistory item = new ShopsHistory();
			  item.id = cursor.getLong(0);
			  item.userId = cursor.getString(1);
			  item.branchId = cursor.getString(2);
			  item.branchName = cursor.getString(3);
			  item.mac = cursor.getString(4);
			  // Column 5 (SSID) is selected but not copied; ssid stays empty.
			  item.ssid = "";
			  item.remindTime = cursor.getString(6);
			  item.dbm = String.valueOf(cursor.getInt(7));
			  item.startTime = String.valueOf(cursor.getString(8));
			  item.endTime = String.valueOf(cursor.getString(9));
			  item.flag = cursor.getInt(10);
			  records.add(item);
		  }
		  cursor.close();
		  dbHelper.close();
		  // The records are read on the load thread; the rows are filled on the main thread, which
		  // shows them.
		  list.runOnUiThread(new Runnable() { public void run() {
		  list.history = records;
		  if(list.history!=null && list.history.size()>0){
			  Iterator iterator = list.history.iterator();
			  while(iterator.hasNext()){
				  ShopsHistory item = (ShopsHistory)iterator.next();
				  Map map = new HashMap();
				  map.put("title", item.branchName);
				  // The info line shows the visit start time after a fixed label.
				  map.put("info", "到店时间：" + item.startTime);
				  map.put("BranchID", item.branchId);
				  list.listData.add(map);
			  }
			  list.loading = false;
			  // The adapter is created only once and holds listData, so later calls refill the
			  // same backing list and tell the adapter.
			  if(list.adapter==null){
				  list.adapter = new SimpleAdapter(list, list.listData, R.layout.shopremind_list,
						  new String[]{"title", "info"},
						  new int[]{R.id.remind_title, R.id.remind_info});
				  list.setListAdapter(list.adapter);
			  }
		  }
		  if(list.adapter!=null){
			  list.adapter.notifyDataSetChanged();
		  }
		  // loading is cleared even when no records were read, so the loading task can dismiss the
		  // dialog.
		  list.loading = false;
		  }});
		  // Returns the records just read; list.history points at them only after the posted
		  // runnable has run.
		  return records;
	  }
	  
	  /** 列出所有历史店铺********************************************************************************************* */     
	    final void loadHistory(){ 

			  // pageNumber never changes in this class, so a load starts whenever pageInfo is null
			  // or has a page count of at least 1. start() runs the load on a new thread, which is
			  // why loadHistoryList posts its UI work through runOnUiThread.
			  if((pageInfo == null)||(pageNumber <= pageInfo.pageCount)) {//第一次需要获取所有的数据  
				  new ShopRemindLoadThread(this, this.handler).start();     
			  }
	  }  	 
	/** 列出所有历史店铺 结束********************************************************************************************* */  
	 
	  /** 显示加载进度条********************************************************************************************** */    
		 
	  final void showLoadingDialog(Context context){
			// The timer fires at once and then every 200 ms; starting from progress 1, the 100 cap
			// is reached after about 20 seconds.
			final Timer checkTimer = new Timer();
			final ProgressDialog pd = new ProgressDialog(context);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("正在装载数据....");//设置提示信息
			pd.setIndeterminate(false);
			pd.setCancelable(true);//是否可以取消
			pd.show();//显示出来
			checkTimer.schedule(new ShopRemindLoadingTask(this,pd), 0, 200);
	  }  
		 
	  /** 显示加载进度条  结束********************************************************************************************* */  
	  
	  /** 清空数据并重新加载 */
	  static void reloadHistory(ShopRemindList list){
		  // listData is cleared and the adapter notified first, so the visible list empties before
		  // the new load refills the same list.
		  list.pageInfo = null;
		  list.history.clear();
		  list.listData.clear();
		  if(list.adapter!=null){
			  list.adapter.notifyDataSetChanged();
		  }
		  list.showLoadingDialog(list);
		  list.loadHistory();
	  }
	  
	  @Override	
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Reuses the shop_list layout, with a fixed title; no Intent data is read.
	        setContentView(R.layout.shop_list);          
		    TextView title = (TextView) this.findViewById(R.id.head_title);
		    title.setText("最近到店列表");
		    Button btnleft = (Button) this.findViewById(R.id.head_left);
		    btnleft.setOnClickListener(new ShopRemindCloseListener(ShopRemindList.this));
		    ImageButton imgrefresh = (ImageButton) this.findViewById(R.id.head_right);
		    imgrefresh.setOnClickListener(new ShopRemindRefreshClickListener(ShopRemindList.this));
		    this.showLoadingDialog(this);
		    this.loadHistory(); 
		    
	}   
	    
	    
	      
	   @Override
	      protected void onListItemClick(ListView l, View v, int position, long id) {
		  // Rows are built from history in the same order, so position picks the matching record;
		  // positions past history.size() are ignored.
		  if(position < history.size()){//由历史详细记录转向推荐店家列表
			    ShopsHistory eh =(ShopsHistory)history.get(position);
		      	if(eh!=null){
		      		  Intent i = new Intent(this, pushShopQpList.class);  
		      		  i.putExtra("BranchID",eh.branchId);
		      		  i.putExtra("BranchName", eh.branchName);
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
	     * Created at construction on the main looper, before onCreate passes it to the load
	     * thread.
	     */
	    private final Handler handler = new ShopRemindMessageHandler(this, Looper.getMainLooper());

		/**
		 * All history is read in one query, so nothing is loaded on scroll.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
}
