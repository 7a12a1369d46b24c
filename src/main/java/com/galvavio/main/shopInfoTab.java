/*
 * Two-tab screen for one coupon item: the first tab shows coupon details and the second shows the
 * shop or shop list. setupTabs reads the item and location data from the launching intent, chooses
 * the shop activity, copies the data into both tab intents, hooks the two radio buttons to
 * onCheckedChanged and adds the tabs. onCreate then loads the slide animations and the swipe
 * detector, and dispatchTouchEvent feeds every touch to that detector first. currentTab,
 * tabButtons, the animations and gestureDetector are package fields because the swipe and touch
 * listener classes read and change them.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.galvavio.common.CommonUtil;
import com.galvavio.model.RecordInfo;
import com.galvavio.qpdetail.QPonDetailInfo;
import com.galvavio.shop.ShopDetailInfo_BranchFromGoodsID;
import com.galvavio.shop.ShopList;

public class shopInfoTab extends TabActivity implements OnCheckedChangeListener{
	/**
	 * Index of the last tab. There are two tabs, numbered 0 and 1.
	 */
	static int maxTab = 1;
	private RecordInfo shopInfo;
	private Intent shopIntent;
	private Intent qponIntent;
	private int tabWidth = 45;
	private int tabHeight = 45;
	private String longitude;
	private String latitude;
	private String distance;
	private boolean fromHistory = false;
	private boolean noMore = false;
	private String businessDistrictId="";
	private String districtId="";

	
	
	private void setupTabs()
	{
		Intent intent = this.getIntent();
		// Set when the screen is opened from history, which changes how the shop tab is chosen
		// below.
		fromHistory = intent.getBooleanExtra("ishistory", false);
		// 得到商品相关信息
		shopInfo = (RecordInfo)intent.getSerializableExtra(CommonUtil.goodsKey);
		 longitude = intent.getStringExtra("lon");
 		 latitude = intent.getStringExtra("lat");
 		 distance = intent.getStringExtra("distance");
		 noMore = intent.getBooleanExtra("noMore", false);
		 businessDistrictId =intent.getStringExtra("bussdistrictid");
		 districtId = intent.getStringExtra("districtid");
		 // Missing district ids become empty strings, so the shop intent always carries non-null
		 // values for them.
		 if(businessDistrictId==null) businessDistrictId="";
		 if(districtId==null) districtId="";
 		 // The three location values are kept only together. For example, if lon and lat are
 		 // present but distance is missing, all three become empty strings.
 		 if(longitude==null ||latitude==null || distance==null)
 		 {longitude=""; 
 		  latitude=""; 
 		  distance="";
 		 }
		// An item without a code brings up an alert whose button finishes this activity. The tabs
		// are still built beneath it.
		if (shopInfo.code == null)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(shopInfoTab.this);
			builder.setTitle(getString(R.string.apptitle));
			builder.setMessage(getString(R.string.alert_ParameterErr));
			builder.setNeutralButton("确定", new ShopTabFinishDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
		
		
		// From history, level 1 means a single shop. Otherwise count 1 does, and that choice opens
		// the shop detail activity instead of the list.
		if (fromHistory)
		{
			if (shopInfo.level == 1)
				//如果只是单个商家
				shopIntent = new Intent(shopInfoTab.this, ShopDetailInfo_BranchFromGoodsID.class);
			else
				shopIntent = new Intent(shopInfoTab.this, ShopList.class);
		}
		else
		{
		if (shopInfo.count == 1)
			//如果只是单个商家
			shopIntent = new Intent(shopInfoTab.this, ShopDetailInfo_BranchFromGoodsID.class);
		else
			shopIntent = new Intent(shopInfoTab.this, ShopList.class);
		}
		// 开始组装数据：
		Bundle bundle = new Bundle();
		// Both tab intents share one bundle holding the item, so each tab activity receives the
		// same record.
		bundle.putSerializable(CommonUtil.goodsKey, shopInfo);
		shopIntent.putExtras(bundle);
		shopIntent.putExtra("distance", distance);
		shopIntent.putExtra("lon", longitude);
 		 shopIntent.putExtra("lat", latitude);
 		shopIntent.putExtra("districtid", districtId);
		shopIntent.putExtra("bussdistrictid", businessDistrictId);
		
		qponIntent = new Intent(shopInfoTab.this, QPonDetailInfo.class);
		qponIntent.putExtras(bundle);
		qponIntent.putExtra("lon", longitude);
 		qponIntent.putExtra("lat", latitude);
 		qponIntent.putExtra("distance", distance);
		qponIntent.putExtra("noMore", noMore);
		// The radio buttons are bound to indices 0 and 1 in the same order as the tabs added
		// below, which lets the swipe listener check tabButtons[currentTab].
		tabButtons[0] = (RadioButton) findViewById(R.id.qponinfobutton);
		tabButtons[0].setOnCheckedChangeListener(this);
		tabButtons[1] = (RadioButton)findViewById(R.id.shopinfobutton);
		tabButtons[1].setOnCheckedChangeListener(this);
		tabButtons[0].setVisibility(RadioButton.VISIBLE);
		tabButtons[1].setVisibility(RadioButton.VISIBLE);
		tabHost = this.getTabHost();
		TabHost host = tabHost;
		// Tag order must match the tags used in onCheckedChanged.
		host.addTab(createTabSpec("qponinfo",R.string.tab1_label,qponIntent));
		host.addTab(createTabSpec("shopinfo", R.string.tab2_label, shopIntent));
	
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
		
		setupTabs();

		slideInNext = AnimationUtils.loadAnimation(this,
				R.anim.translate_in_from_right);
		slideInPrev = AnimationUtils.loadAnimation(this,
				R.anim.translate_in_from_left);
		
		slideOutNext = AnimationUtils.loadAnimation(this,
				R.anim.translate_out_to_left);
		slideOutPrev = AnimationUtils.loadAnimation(this,
				R.anim.translate_out_to_right);

		// The detector exists only after setupTabs has run. Touches are routed to it in
		// dispatchTouchEvent.
		gestureDetector = new GestureDetector(new ShopTabFlingListener(this));
		touchListener = new ShopTabTouchListener(this);
		
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports a gesture as handled, the event is turned into ACTION_CANCEL
        // before it reaches the tab content. Child views then drop the gesture instead of acting
        // on it, while the event is still dispatched.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//在此判断是哪个请求返回的数据：
		if(requestCode == 1122 && resultCode == 1)
		{
			// setupTabs adds both tabs again, so the old ones go first.
			tabHost.clearAllTabs();
			setupTabs();
		}
		
	}
	/**
	 * The tab buttons on the screen and the tab buttons are linked.
	 */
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
		// Reacts only to the button becoming checked, so the button being unchecked at the same
		// time triggers nothing.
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
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id)
		{
		// Id 1 gives an indeterminate loading dialog. Any other id returns null.
		case 1:
			dialog = ProgressDialog.show(shopInfoTab.this, "数据加载",
				      "数据加载中，请稍候...", true);
			break;
		}
		return dialog;
	}
}
