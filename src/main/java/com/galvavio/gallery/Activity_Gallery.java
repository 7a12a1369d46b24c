/*
 * Runs the main gallery screen. On create it fetches the project list for the current city, and
 * ProjectListCallback then calls setupGallery, which fills the horizontal gallery, registers three
 * tabs and shows the first one. Each tab starts a gallery_qplist child activity through the local
 * activity manager, giving it its own sort settings, and embeds that activity's window in
 * tabContainer. The helper classes in this package read and write package-visible fields such as
 * galleryView, userTouched, pageHandler, picModeButton and resultHandler, so those fields act as
 * shared state. When CommonUtil.getUpdateValue returns 0, a version check runs on a worker thread
 * and reports back through resultHandler.
 */
package com.galvavio.gallery;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.entity.Global;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.ProjectLoader;
import com.galvavio.widget.TextButton;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class Activity_Gallery extends ActivityGroup
{
	/**
	 * Disables the pressed tab, enables the others and swaps the embedded content. The tab's index
	 * in tabButtons chooses the extras: index 1, for example, gives sorttype "2" and savetype 12.
	 * tabButtons must already be filled by setupGallery. A button that is not in the list
	 * re-enables every tab and leaves the content as it is.
	 */
	final void selectTab(TextButton button) {
		for (int i = 0; i < tabButtons.size(); i++) 
		{
			TextButton btn = (TextButton) tabButtons.get(i);
			if (button == btn) 
			{ 
				btn.setEnabled(false);
				// Clearing first keeps only one embedded child window in the container at a time.
				tabContainer.removeAllViews();
				
				Intent intent = null;
				switch(i)
				{
					case 0:
						intent = new Intent(Activity_Gallery.this,gallery_qplist.class); 
						intent.putExtra("sorttype", "4");
						intent.putExtra("savetype", 14);
						Window w = getLocalActivityManager().startActivity("subActivity1", intent);
						tabContainer.addView(w.getDecorView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
						MobclickAgent.onEvent(this, "new_qpon", "优惠精选");
						break;
					case 1:
						intent = new Intent(Activity_Gallery.this,gallery_qplist.class); 
						intent.putExtra("sorttype", "2");
						intent.putExtra("savetype", 12);
						Window w1 = getLocalActivityManager().startActivity("subActivity2", intent);
						tabContainer.addView(w1.getDecorView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
						MobclickAgent.onEvent(this, "new_qpon", "最新优惠");
						break;
					case 2:
						intent = new Intent(Activity_Gallery.this,gallery_qplist.class);
						intent.putExtra("sorttype", "5");
						// Only this tab sets boutique. gallery_qplist then sends sorttype "2" with
						// boutique "1" and hides the favourite heart and the detail arrow.
						intent.putExtra("boutique", true);
						intent.putExtra("savetype", 15);
						Window w2 = getLocalActivityManager().startActivity("subActivity3", intent);		
						tabContainer.addView(w2.getDecorView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
						MobclickAgent.onEvent(this, "new_qpon", "最热优惠");
						break;
					default:
						break;
				}
			} 
			else 
			{
				btn.setEnabled(true);
			}
		}
	}
	
	/**
	 * The order of addTab calls sets each tab's index, and that index is what selectTab switches
	 * on, so the first tab added becomes case 0.
	 */
	private void addTab(TextButton btn, android.view.View.OnClickListener listener)
	{
		btn.setOnClickListener(listener);
		tabButtons.add(btn);
	}
	

	/**
	 * Holds TextButton tabs in tab order. It is null until setupGallery runs, and setupGallery
	 * replaces it on every call.
	 */
	private ArrayList tabButtons;

	private LinearLayout tabContainer;
	Global app;
	String[] projectNames;
	BitmapImageAdapter bitmapAdapter;
	/**
	 * Receives the version-check result or error message that VersionCheckCallback posts from the
	 * worker thread, and handles it on the thread that created this handler.
	 */
	Handler resultHandler = new GalleryDialogs(this);
	
	/**
	 * MENU_RELOAD re-runs loadProjects, which shows the progress bar and fetches the project list
	 * again.
	 */
	private static final int MENU_RELOAD = 2;
	private static final int MENU_EXIT = 3;//退出
	//Menu Begin
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_RELOAD, Menu.NONE, R.string.newgallery_about)
				.setIcon(android.R.drawable.ic_menu_recent_history);
		menu.add(Menu.NONE, MENU_EXIT, Menu.NONE, R.string.newgallery_exit)
				.setIcon(android.R.drawable.ic_menu_revert);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the exit confirmation instead of passing the event to super, so the
		// dialog decides whether the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			showExitDialog();
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

			switch (item.getItemId()) {
			case MENU_RELOAD:
				loadProjects();//重新取得图片名称
				
				break;	
			case MENU_EXIT:
				showExitDialog();
				break;
			}
			// Returns false whichever item was chosen.
			return false;
	}
	//Menu End
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The Global application object supplies the host (getSubWeb) and the city id used in
        // every request built here.
        this.app = (Global) getApplicationContext();
        setContentView(R.layout.gallery_main);
        
        //修改标题栏
		titleView = (TextView) findViewById(R.id.galCurContext);
		titleView.setText("IQ优惠");
        topBar = (RelativeLayout)this.findViewById(R.id.mytopbar_havebtn);
       
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        
		// 图库
		galleryView = (myGallery) findViewById(R.id.myGallery);
		// The gallery stays hidden and the progress bar stays visible until setupGallery runs
		// after the project list arrives.
		galleryView.setVisibility(View.GONE);

		this.progressBar = (ProgressBar)this.findViewById(R.id.galleryloadbar);
		this.progressBar.setVisibility(View.VISIBLE);
		
		picModeButton = (Button)this.findViewById(R.id.buttonPicMode);
		picModeButton.setVisibility(View.VISIBLE);
		
		// Reads "isPic" with a default of false and writes it straight back. This stores the
		// default explicitly, so PicModeToggleListener, whose own default is true, sees false on
		// first start.
		SharedPreferences sPref = getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
		boolean isPicMode = sPref.getBoolean("isPic", false);
		
		SharedPreferences.Editor sedt = sPref.edit();                 
		sedt.putBoolean("isPic", isPicMode);
		sedt.commit();
		
		// The label names the mode a tap switches to: with isPic true the button reads "文字版", and
		// a tap stores false.
		if (isPicMode)
			picModeButton.setText("文字版");
		else 
			picModeButton.setText("图文版");
		 
		picModeButton.setOnClickListener (new  PicModeToggleListener(this));
		
		// The load is asynchronous, and setupGallery is reached only through ProjectListCallback
		// on success.
		loadProjects();       
		
		//check the version.
		if (CommonUtil.getUpdateValue(Activity_Gallery.this) == 0)
        {
        	String checkUrl = "http://" + ((Global)this.getApplicationContext()).getSubWeb() + "/phoneserver/PhoneVersion";	
        	
        	// Version 2 is the fallback if the package lookup fails. The exception is ignored, so
        	// the check still runs.
        	int versionNumber = 2;
    		try{
    			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
    			versionNumber = packageInfo.versionCode;//获取版本号 
    		}catch(PackageManager.NameNotFoundException e){
    			
    		}
    		
        	List parameters = new ArrayList();
			parameters.add(new NameValuePair("phoneversionname","2.1"));
			parameters.add(new NameValuePair("phonetype","0"));
			parameters.add(new NameValuePair("softversionname",String.valueOf(versionNumber)));
			
			// The request runs off the main thread, and its outcome comes back as a Message on
			// resultHandler.
			new Thread( new VersionCheckRunnable(this, parameters, checkUrl) ).start();
        }
		
		
    }
    
    /**
     * Replaced by ProjectListCallback with the loaded list; projectNames follows the same order.
     */
    ArrayList projects = new ArrayList();
	//图库视图
	myGallery galleryView;

	/**
	 * Called by ProjectListCallback once projectNames is filled. It starts GalleryImageLoadTask
	 * over the names, swaps the progress bar for the gallery and rebuilds tabButtons. Because the
	 * list is rebuilt, a reload registers the same buttons again instead of adding duplicate
	 * entries.
	 */
	final void setupGallery()
	{		
		new GalleryImageLoadTask(this).execute(projectNames);
		progressBar.setVisibility(View.GONE);
		
		galleryView.setVisibility(View.VISIBLE);
		galleryView.setHorizontalFadingEdgeEnabled(false);

		tabButtons =new ArrayList();
		
		TabClickListener tabClickListener = new TabClickListener(this);
		TextButton tab_discount_selected = (TextButton) this.findViewById(R.id.tab_discount_selected);
		addTab(tab_discount_selected,tabClickListener);
		
		TextButton tab_all_selected = (TextButton) this.findViewById(R.id.tab_all_selected);
		addTab(tab_all_selected,tabClickListener);
		
		TextButton tab_most = (TextButton) this.findViewById(R.id.tab_most);
		addTab(tab_most,tabClickListener);
		
		// Selecting the first tab here embeds its list immediately, without waiting for a tap.
		selectTab((TextButton)tabButtons.get(0));
	
		galleryView.setOnItemSelectedListener(new GallerySelectionListener(this));
		galleryView.setOnTouchListener(new GalleryTouchListener(this));   
        galleryView.setOnItemClickListener(new ProjectItemClickListener(this));

	}	
	
	private LinearLayout dotContainer;

	/**
	 * Rebuilds the dot row on each call with picCount dots of 10x10. The dot at index is drawn big
	 * and the rest small, so index 2 with picCount 4 gives small, small, big, small. An index
	 * outside the range, such as -1, leaves every dot small.
	 */
	final void updateIndicator(int index,int picCount)
	{
		
		dotContainer = (LinearLayout) this.findViewById(R.id.dot_layout);
		dotContainer.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10,10);
		
        for(int i=0;i<picCount;i++)
        {         		
        	ImageView view = new ImageView(this); 
        	view.setPadding(3, 3, 3, 3); 
        	
        	if (i == index)
            	view.setBackgroundResource(R.drawable.dot_big); 
            else
            	view.setBackgroundResource(R.drawable.dot_small);
        	
       	
        	dotContainer.addView(view, lp); 
        }

	}
	
	private ProgressBar progressBar;//启动黄牛
	private RelativeLayout topBar;
	
	//自动切换的图片时间 
	Timer autoScrollTimer;
	/**
	 * Set to true by GalleryTouchListener on the main thread; read and cleared by AutoScrollTask
	 * on the timer thread.
	 */
	boolean userTouched = false;
	private TextView titleView;
	
	//自动切换的图片跳转 
	final Handler pageHandler = new PageSwitchHandler(this,
			Looper.getMainLooper());
	
	//启动自动切换图片的定时器，每10秒切换一次
	static void startAutoScroll(Activity_Gallery gallery)
	{
		gallery.autoScrollTimer = new Timer();
		gallery.autoScrollTimer.schedule(new AutoScrollTask(gallery), 0L, 10000L);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
         MobclickAgent.onResume(this);
         
         // Reads and re-stores the mode on resume, so the label matches whatever was stored while
         // the screen was paused.
         SharedPreferences sPref = getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
 		boolean isPicMode = sPref.getBoolean("isPic", false);
 		
 		SharedPreferences.Editor sedt = sPref.edit();                 
 		sedt.putBoolean("isPic", isPicMode);
 		sedt.commit();
 		
         if (isPicMode)
			picModeButton.setText("文字版");
		else 
			picModeButton.setText("图文版");
        
	}

	@Override
	protected void onPause() {
	   super.onPause();
	    MobclickAgent.onPause(this);
	}

	//加载图库信息 
	private void loadProjects()
    {        	
		progressBar.setVisibility(View.VISIBLE);
		
		ProjectLoader loader = new ProjectLoader();

		StringBuilder builder = new StringBuilder();
		builder.append("http://").append(app.getSubWeb()).append("/phoneserver/list_Project2");
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new NameValuePair("cityid",app.getCityId()));    		
		loader.fetchProjects(nameValuePairs,
				builder.toString(), 
				this,
				new ProjectListCallback(this));
    }
	
	//退出确认
	private void showExitDialog() {
		// Confirm goes to ExitConfirmListener and cancel to NoOpClickListener.
		new AlertDialog.Builder(this)
				.setTitle(R.string.newgallery_exit_title)
				.setIcon(R.drawable.exit)
				.setMessage(R.string.newgallery_exit_confirm)
				// 设置内容 
				.setPositiveButton(
						R.string.newgallery_ok,
						new ExitConfirmListener(this))
				// 设置确定按钮
				.setNegativeButton(R.string.newgallery_cancel,
						new NoOpClickListener(this)) // 设置取消按钮
				.show(); // 显示对话框
	}
	
	private String tag = "activitymain";
	/**
	 * Package-visible so PicModeToggleListener can relabel it after a toggle.
	 */
	Button picModeButton;
}
