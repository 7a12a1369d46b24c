/*
 * Two-tab screen for an item already in use: the first tab shows the in-use coupon detail and the
 * second shows the shop or shop list. onCreate builds both tab intents from the item in the
 * launching intent before setupTabs adds them, because each tab spec takes its intent as content.
 * Swipes go through a gesture detector using ShopTabUseFlingListener, which changes currentTab and
 * checks tabButtons, and the radio buttons switch tabs by tag in onCheckedChanged.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

import com.galvavio.common.CommonUtil;
import com.galvavio.model.RecordInfo;
import com.galvavio.qpdetail.QPonDetailInfo_inUse;
import com.galvavio.shop.ShopDetailInfo_BranchFromGoodsID;
import com.galvavio.shop.ShopList;

public class shopInfoTab_use extends TabActivity implements OnCheckedChangeListener{
	private String longitude;
	private String latitude;
	private String distance;
	private int tabWidth = 45;
	private int tabHeight = 32;
	static int maxTab = 1;
	private RecordInfo shopInfo;
	private Intent shopIntent;
	private Intent qponIntent;
	private String tag="shopinfotab_use";
	private void setupTabs()
	{
		tabHost = this.getTabHost();
		TabHost host = tabHost;
		 TabWidget tabWidget = tabHost.getTabWidget();

		host.addTab(createTabSpec("qponinfo",
				R.string.tab1_label,
                qponIntent));
		host.addTab(createTabSpec("shopinfo", R.string.tab2_label, shopIntent));
		 // Runs after the tabs are added, because the tab widget has an indicator child for a tab
		 // only once that tab exists. Each indicator is sized to 45 by 32.
		 for (int tabIndex = 0; tabIndex < tabWidget.getChildCount(); tabIndex ++) {   
	            tabWidget.getChildAt(tabIndex).getLayoutParams().height = tabHeight;   
	            tabWidget.getChildAt(tabIndex).getLayoutParams().width=tabWidth;
	        } 
	
	}

	private TabSpec createTabSpec(String tag_name, int tag_label, Intent intent)
	{
		return tabHost.newTabSpec(tag_name)
                .setIndicator(getString(tag_label))
                .setContent(intent);
	}
	private TabHost tabHost;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.minitab);
		shopInfo = (RecordInfo)getIntent().getSerializableExtra(CommonUtil.goodsKey);
		longitude = getIntent().getStringExtra("lon");
		latitude = getIntent().getStringExtra("lat");
		distance = getIntent().getStringExtra("distance");
		// Level 1 means a single shop, so the shop detail activity is used. Any other level opens
		// the shop list.
		if (shopInfo.level == 1)
			//如果只是单个商家
			shopIntent = new Intent(shopInfoTab_use.this, ShopDetailInfo_BranchFromGoodsID.class);
		else
			shopIntent = new Intent(shopInfoTab_use.this, ShopList.class);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable(CommonUtil.goodsKey, shopInfo);
		shopIntent.putExtras(bundle);
		
		// The position is handed on as the caller gave it (none from the saved coupons list). The
		// district ids are always empty on this screen.
		shopIntent.putExtra("distance", distance);
		shopIntent.putExtra("lon", longitude);
		shopIntent.putExtra("lat", latitude);
		shopIntent.putExtra("districtid", "");
		shopIntent.putExtra("bussdistrictid", "");
		
		qponIntent = new Intent(shopInfoTab_use.this, QPonDetailInfo_inUse.class);
		qponIntent.putExtras(bundle);
		qponIntent.putExtra("lon", longitude);
		qponIntent.putExtra("lat", latitude);
		qponIntent.putExtra("distance", distance);
		
		tabButtons[0] = (RadioButton) findViewById(R.id.qponinfobutton);
		tabButtons[0].setOnCheckedChangeListener(this);
		tabButtons[1] = (RadioButton)findViewById(R.id.shopinfobutton);
		tabButtons[1].setOnCheckedChangeListener(this);
		tabButtons[0].setVisibility(RadioButton.VISIBLE);
		tabButtons[1].setVisibility(RadioButton.VISIBLE);
		
		
		// Must come after both intents are built, since the tab specs use them as content. It also
		// sets tabHost, which onCheckedChanged uses.
		setupTabs();

		slideInNext = AnimationUtils.loadAnimation(this,
				R.anim.translate_in_from_right);
		slideInPrev = AnimationUtils.loadAnimation(this,
				R.anim.translate_in_from_left);
		
		slideOutNext = AnimationUtils.loadAnimation(this,
				R.anim.translate_out_to_left);
		slideOutPrev = AnimationUtils.loadAnimation(this,
				R.anim.translate_out_to_right);

		// This detector drives the swipes, and dispatchTouchEvent feeds it every touch.
		gestureDetector = new GestureDetector(new ShopTabUseFlingListener(this));
		touchListener = new ShopTabUseTouchListener(this);
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A gesture the detector reports as handled reaches the tab content as ACTION_CANCEL, so
        // child views drop it.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
	

	public boolean onCreateOptionsMenu(Menu menu) {
	    // Adds a single item with id 2, which onOptionsItemSelected handles.
	    menu.add(0,2,0,R.string.menu_back_home).setIcon(android.R.drawable.ic_menu_agenda);
	    return true;
	}
	
	//当选择了某个菜单项时触发的方法
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
		   // Opens the main screen on top of this one. The method returns false on every path.
		   startActivity(new Intent(this, main.class));
		  break;
		} 
		return false;
	}
	

	RadioButton[] tabButtons = new RadioButton[2];
	int currentTab = 0;
	Animation slideInNext;
	private Animation slideInPrev;
	Animation slideOutNext;
	private Animation slideOutPrev;
	GestureDetector gestureDetector;
	private View.OnTouchListener touchListener;
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Only the button becoming checked switches the tab, using the same tags that setupTabs
		// registered.
		if (isChecked)
		 {
			  switch (button.getId())
			  {
			  case R.id.shopinfobutton:
				tabHost.setCurrentTabByTag("shopinfo");
				break;
			  case R.id.qponinfobutton:
				tabHost.setCurrentTabByTag("qponinfo");
				break;
					  
			  }
		  }
	}
}
