/*
 * Activity for picking a city, from either a province's cities or a name search, both paged with a
 * more footer. onCreate reads the criteria from the intent and starts the first load.
 * CityLoadThread, the listeners and both result callbacks then work through this frame's
 * package-private fields instead of passing values. Picking a row saves the city to preferences
 * and Global and returns it as the activity result.
 */
package com.galvavio.city;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.entity.Global;
import com.galvavio.entity.PageInfo;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class cityFrame extends ListActivity {
	private LinearLayout footerLayout;
	private ViewGroup.LayoutParams matchParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
	private LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Paging totals from the first non-empty response; reset to null before each new or reloaded
	 * search so the next response sets it again.
	 */
	PageInfo pageInfo;
	TextView moreText;
	String provincesId = ""; // 省份ID
	String cityName = "";
	private String cityId = "";
	/**
	 * Built by whichever callback finds it null and then reused, so later pages only need
	 * notifyDataSetChanged.
	 */
	SimpleAdapter adapter;
	private List cachedList = null;
	List cityList = null;
	List provinceCityList = new ArrayList();
	List searchResults = new ArrayList();
	
	int loadState = 1;
	private boolean startSetting = false;
	/**
	 * Bound to the main looper so its toasts run on the UI thread whichever thread sends the
	 * message.
	 */
	private final Handler messageHandler = new CityMessageHandler(this, Looper.getMainLooper());
	private List pendingList = new ArrayList();
	int progress = 1;
	public boolean dialogDone = true;
	int pageNumber = 1;  //默认是第一页
	int pageSize = 10;  //默认每页记录数
	String serverHost = "";

	public cityFrame() {
	}

	/**
	 * Shows a spinner and polls it every 200 ms on a Timer thread; CityProgressTask closes it
	 * once progress reaches 100, which the load callbacks force by setting progress to 200.
	 */
	final void showLoadingDialog(final Context context) {
		final Timer timer = new Timer();
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在装载数据....");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);

		dialog.show();
		// Ticks start at once and repeat every 200 ms; starting from 1, progress reaches 100 on
		// the 99th tick, about 19.6 s after showing, unless a callback raises it first.
		timer.schedule(new CityProgressTask(this, dialog), 0L, 200L);
		
	}

	final void loadCities() {
		// run() is called directly, so the request and dialog happen on the calling thread, the UI
		// thread from onCreate and the click listeners.
		new CityLoadThread(this, messageHandler).run();
	}

	public final void scrollToBottom() {
		
		// Only pages after the first scroll, so a fresh list stays at its top; the 100 ms post
		// runs after the current callback has set the adapter.
		if(pageNumber > 1)
			getListView().postDelayed(new CityScrollRunnable(this), 100L);
	}

	public ListAdapter getListAdapter() {
		return super.getListAdapter();
	}

	public ListView getListView() {
		return super.getListView();
	}

	public long getSelectedItemId() {
		return super.getSelectedItemId();
	}

	public int getSelectedItemPosition() {
		return super.getSelectedItemPosition();
	}

	public void onContentChanged() {
		super.onContentChanged();
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Android requires window features to be requested before setContentView; the custom title
		// layout is then set after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.city_frame);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		
		startSetting = this.getIntent().getBooleanExtra("startSetting", false);
		Intent intent = getIntent();
		serverHost =getResources().getString(R.string.host);
		// Either extra may be missing and leave null, which CityLoadThread checks before use.
		cityName=intent.getStringExtra("CityName");
		provincesId=intent.getStringExtra("ProvincesID");
		
	    TextView titleTxt=(TextView) findViewById(R.id.title_text); 
        titleTxt.setText("请选择你所在的城市");
        Button closeBtn=(Button) findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new CityCloseListener(this));
       
        ImageButton reloadBtn=(ImageButton) findViewById(R.id.btn_reload);

        reloadBtn.setOnClickListener(new CityReloadListener(this));
		
        footerLayout = new LinearLayout(this);
		footerLayout.setOrientation(LinearLayout.HORIZONTAL);
		moreText = new TextView(this);
		moreText.setText("更多...");
		moreText.setTextSize(20F);
		moreText.setGravity(Gravity.CENTER_VERTICAL);
		footerLayout.addView(moreText, matchParams);
		footerLayout.setGravity(Gravity.CENTER);
		LinearLayout linearlayout = new LinearLayout(this);
		linearlayout.addView(footerLayout, wrapParams);
		linearlayout.setGravity(Gravity.CENTER);
		// The footer becomes the last list row, after every city row, and the more click handler
		// is attached to its text.
		getListView().addFooterView(linearlayout);
		moreText.setOnClickListener(new CityMoreListener(this));
        
		EditText searchTxt=(EditText) findViewById(R.id.txt_search);
		Button searchBtn=(Button) findViewById(R.id.btn_search);
		searchBtn.setOnClickListener(new CitySearchListener(this,searchTxt));
		
		loadCities();
	}

	public boolean onKeyDown(int i, KeyEvent keyevent) {
		return super.onKeyDown(i, keyevent);
	}

	protected void onListItemClick(ListView listview, View view, int i, long l) {
		// cityList points at whichever list the last load filled (search results or province
		// cities), so the position indexes that list; the "more" footer row lies past its end.
		if(i >= cityList.size())
			return;
		// Row maps use the callbacks' keys: CityID holds the city's name field and title its code
		// field.
		Map<String, String> map = (Map) cityList.get(i);
		cityId = map.get("CityID").toString();
		String cityName =map.get("title").toString();
		// Stored under CityID and CityName in the com.galvavio preferences; commit writes
		// synchronously before the activity closes.
		SharedPreferences.Editor editor = getSharedPreferences(
				"com.galvavio", Context.MODE_PRIVATE).edit();
		editor.putString("CityID", cityId);
		editor.putString("CityName", cityName);
		editor.commit();

		((Global) getApplicationContext()).setCityId(cityId);

		ToastUtil.showToast(this, cityName,
				Toast.LENGTH_SHORT);
		// The intent is only passed to setResult, carrying CityID, CityName and startSetting back
		// to the caller.
		Intent intent = new Intent(this, ProvincesFrame.class);
		intent.putExtra("CityID", cityId);
		intent.putExtra("CityName",cityName);
		intent.putExtra("startSetting", startSetting);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

	public void setListAdapter(ListAdapter listadapter) {
		super.setListAdapter(listadapter);
	}

	public void setSelection(int i) {
		super.setSelection(i);
	}


}
