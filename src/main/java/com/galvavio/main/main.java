/*
 * Tabbed home screen: four tabs, each running its own activity, switched by a row of radio buttons
 * or by horizontal flings near the bottom edge. onCreate builds the tab intents before setupTabs
 * adds the tabs, wires the five radio buttons, derives topBoundary from the screen height and
 * builds the grid menu dialog. currentTabIndex and tabButtons are shared with
 * MainTabFlingListener, and menuDialog with MenuItemClickListener and MenuKeyDismissListener.
 * onStart launches the first-run guide while the 'firsttime' preference is still true.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.feedback.NotificationType;
import com.feedback.UMFeedbackService;
import com.galvavio.common.CommonUtil;
import com.galvavio.gallery.Activity_Gallery;
import com.galvavio.search.qponSearch;
import com.galvavio.search.searchNearList;
import com.galvavio.service.myService;
import com.galvavio.service.shopService;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class main extends TabActivity implements View.OnKeyListener,
		CompoundButton.OnCheckedChangeListener {
	private TabHost tabHost;
	private String tag = "main";
	/**
	 * Index in tabButtons order (search 0, near 1, new 2, my 3), not the order in which setupTabs
	 * adds tabs; onCheckedChanged and the fling listener both update it.
	 */
	int currentTabIndex = 0;
	/**
	 * Highest index the fling listener wraps to and from; it equals the last slot of tabButtons.
	 */
	static int lastTabIndex = 4;
	private Intent galleryIntent;
	private Intent searchIntent;
	private Intent myIntent;
	private Intent nearIntent;
	/**
	 * Filled in onCreate in a fixed order; slot 4 holds the menu button, not a tab.
	 */
	RadioButton[] tabButtons = new RadioButton[5];
	private Animation enterAnimation;
	private Animation leaveAnimation;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	// GestureDetector: 手势识别。
	GestureDetector gestureDetector;
	// OnTouchListener: 接口，定义了一个touch(触摸)事件被分出后的回滚函数。
	private View.OnTouchListener touchListener;
	// main菜单的视图
	private View menuView;
	// 显示main菜单的区域AlertDialog
	AlertDialog menuDialog;
	// main菜单各个按钮的说明文字
	private String[] menuLabels = { "个人资料", "注册登录", "我有意见", "软件设置", "关于我们", "退出" };
	// main菜单各个按钮所显示的图标
	private int[] menuIcons = { R.drawable.settings, R.drawable.ico_sys_setting,	
			R.drawable.ico_sys_feedback, R.drawable.ico_sys_upgrade,
			R.drawable.ico_sys_about, R.drawable.ico_sys_exit };
	// 各个main菜单选项的常量
	private final int profileIndex = 0;
	private final int loginIndex = 1;
	private final int feedbackIndex = 2;
	private final int settingsIndex = 3;
	private final int aboutIndex = 4;
	private final int exitIndex = 5;
	// 可触发标签切换的页面底部区域高度
	private int headerOffset = 100;
	// 为main菜单视图添加Adapter用于提供main菜单各按扭的内容
	private GridView menuGrid;
	private int statusOffset = 45;
	/**
	 * Y coordinate at or below which a fling must start to switch tabs; the value 200 holds only
	 * until onCreate sets it to screen height minus headerOffset.
	 */
	int topBoundary = 200;

	/**
	 * Builds one row map per label, pairing menuLabels[i] with menuIcons[i], so menuIcons must be
	 * at least as long as menuLabels or the loop throws. The keys itemImage and itemText bind to
	 * the views with those ids in item_menu. Grid positions follow array order, which the switch
	 * in MenuItemClickListener relies on.
	 */
	private SimpleAdapter buildMenuAdapter(String[] menuLabels, int[] menuIcons) {
		List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < menuLabels.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("itemImage", menuIcons[i]);
			item.put("itemText", menuLabels[i]);
			menuItems.add(item);
		}
		return new SimpleAdapter(
				main.this, menuItems, R.layout.item_menu,
				new String[] { "itemImage", "itemText" }, new int[] {
						R.id.itemImage, R.id.itemText });
	}

	/**
	 * Tab with the given tag, a label read from a string resource, an icon drawable and an
	 * activity intent as its content.
	 */
	private TabHost.TabSpec createTab(String tabIndex, int tabTitle, int tabIcon,
			Intent tabIntent) {
		return tabHost.newTabSpec(tabIndex).setIndicator(
				getString(tabTitle), getResources().getDrawable(tabIcon))
				.setContent(tabIntent);
	}

	private void setupTabs() {
		this.tabHost = getTabHost();
		TabHost tHost = this.tabHost;
		// Tabs are added in the order new, search, near, my, so their positions are 0 to 3 in that
		// order.
		tHost.addTab(createTab("new_qpon", R.string.main_new_qpon,
				R.drawable.tab_new_qpon_default, this.galleryIntent));
		tHost.addTab(createTab("search_qpon", R.string.main_search_qpon,
				R.drawable.tab_search_qpon_default, this.searchIntent));
		tHost.addTab(createTab("near_qpon", R.string.main_near_qpon,
				R.drawable.tab_near_qpon_default, this.nearIntent));
		tHost.addTab(createTab("my_qpon", R.string.main_my_qpon,
				R.drawable.tab_my_qpon_default, this.myIntent));
		TabWidget tabWidget = this.tabHost.getTabWidget();
		int count = tabWidget.getChildCount();
		// Sets every indicator to 30 by 45; layout params take raw pixel values, so the size does
		// not scale with screen density.
		for (int i = 0; i < count; i++) {
			tabWidget.getChildAt(i).getLayoutParams().height = 30;
			tabWidget.getChildAt(i).getLayoutParams().width = 45;
		}
		// The new tab is the start page; index 2 below is radio_new_qpon's slot in tabButtons.
		this.tabHost.setCurrentTabByTag("new_qpon");
		currentTabIndex = 2;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		// The detector sees every touch before the views. When it reports a gesture handled, the
		// event becomes ACTION_CANCEL, so child views drop it while it is still dispatched.
		if (this.gestureDetector.onTouchEvent(motionEvent)) {
			motionEvent.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(motionEvent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only RESULT_OK is passed on as this activity's own result; other codes and the data are
		// ignored. Results from the menu screens (41 to 45) and the first-run guide (123) all
		// arrive here.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Reacts only when a button becomes checked, so the uncheck of the previous button is
		// ignored. Each tab case selects its tab by tag, logs a MobclickAgent event and updates
		// currentTabIndex.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_search_qpon:
				this.tabHost.setCurrentTabByTag("search_qpon");
				MobclickAgent.onEvent(this, "search_qpon");
				currentTabIndex = 0;
				break;
			case R.id.radio_near_qpon:
				this.tabHost.setCurrentTabByTag("near_qpon");
				MobclickAgent.onEvent(this, "near_qpon");
				currentTabIndex = 1;
				break;
			case R.id.radio_new_qpon:
				this.tabHost.setCurrentTabByTag("new_qpon");
				MobclickAgent.onEvent(this, "new_qpon");
				currentTabIndex = 2;
				break;
			case R.id.radio_my_qpon:
				this.tabHost.setCurrentTabByTag("my_qpon");
				MobclickAgent.onEvent(this, "my_qpon");
				currentTabIndex = 3;
				break;
			// The menu button opens the options menu without changing currentTabIndex.
			case R.id.radio_showmain:
				openOptionsMenu();
				MobclickAgent.onEvent(this, "my_menu");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UMFeedbackService
				.enableNewReplyNotification(this, NotificationType.AlertDialog);
		// implement a crash report function
		MobclickAgent.onError(this);
		this.enterAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_enter_from_left);
		this.leaveAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_leave_from_right);
		this.slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_up_in);
		this.slideOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_up_out);
		// Created before any touch can reach dispatchTouchEvent, which uses it without a null
		// check.
		this.gestureDetector = new GestureDetector(new MainTabFlingListener(main.this));
		this.touchListener = new GestureTouchListener(main.this);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		// The tab intents must exist before setupTabs passes them to createTab.
		this.galleryIntent = new Intent(this, Activity_Gallery.class);
		this.nearIntent = new Intent(this, searchNearList.class);
		this.searchIntent = new Intent(this, qponSearch.class);
		this.myIntent = new Intent(this, myIQ.class);

		tabButtons[0] = (RadioButton) findViewById(R.id.radio_search_qpon);
		tabButtons[0].setOnCheckedChangeListener(this);
		tabButtons[1] = (RadioButton) findViewById(R.id.radio_near_qpon);
		tabButtons[1].setOnCheckedChangeListener(this);
		tabButtons[2] = (RadioButton) findViewById(R.id.radio_new_qpon);
		tabButtons[2].setOnCheckedChangeListener(this);
		tabButtons[3] = (RadioButton) findViewById(R.id.radio_my_qpon);
		tabButtons[3].setOnCheckedChangeListener(this);
		tabButtons[4] = (RadioButton) findViewById(R.id.radio_showmain);
		tabButtons[4].setOnCheckedChangeListener(this);
		// onCheckedChanged opens the menu only when the button changes to checked; this click
		// listener also opens it when the button is already checked.
		tabButtons[4].setOnClickListener(new OpenMenuClickListener(main.this));
		setupTabs();

		// Example: with a screen height of 800, topBoundary becomes 800 - 100 = 700, so flings
		// must start in the bottom 100 pixels.
		CommonUtil.getDisplayInfo(this);
		// getDisplayInfo must run before getScreenHeight reads the size.
		this.topBoundary = CommonUtil.getScreenHeight() - headerOffset;

		// The menu dialog is built once here around the inflated grid; onMenuOpened then only
		// shows it.
		menuView = View.inflate(this, R.layout.gridview_menu, null);
		menuDialog = new AlertDialog.Builder(main.this).create();
		menuDialog.setView(menuView);
		menuDialog.setOnKeyListener(new MenuKeyDismissListener(main.this));
		// 为main菜单添加Adapter
		menuGrid = (GridView) menuView.findViewById(R.id.menu_overview);
		// Grid positions follow menuLabels order, which MenuItemClickListener maps to screens.
		menuGrid.setAdapter(this.buildMenuAdapter(menuLabels, menuIcons));
		menuGrid.setOnItemClickListener(new MenuItemClickListener(main.this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a placeholder item; returning false tells the platform not to display its standard
		// menu.
		menu.add("menu");
		return false;
	}

	@Override
	protected void onDestroy() {
		// Both background services stop whenever this activity is destroyed, including after the
		// exit dialog finishes it. System.gc only requests a collection.
		stopService(new Intent(main.this, myService.class));
		stopService(new Intent(main.this, shopService.class));
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed: super is skipped, so the key does not finish the activity.
		return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// menuDialog is normally built already in onCreate; the null branch builds and shows a new
		// one. Returning false keeps the platform menu from opening.
		if (menuDialog == null) {
			menuDialog = new AlertDialog.Builder(main.this).setView(menuView).show();
		} else {
			menuDialog.show();
		}
		return false;
	}

	@Override
	protected void onStart() {
		SharedPreferences pref = getSharedPreferences("com.galvavio", 0);
		// The flag defaults to true, so a fresh install shows the guide; firstRun writes false, so
		// later starts skip it. Its result arrives with request code 123.
		if (pref.getBoolean("firsttime", true)) {
			startActivityForResult(new Intent(main.this, firstRun.class), 123);
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
