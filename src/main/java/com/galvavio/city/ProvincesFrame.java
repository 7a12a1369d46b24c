/*
 * Shows a paged list of provinces to choose from and passes the chosen city back to its caller.
 * onCreate builds the title bar, a "更多..." footer that asks for the next page, and a search
 * button, then loads the first page. requestProvinces shows a spinner dialog driven by
 * ProvincesProgressTask and asks ProvincesService for the current page, whose result
 * ProvincesResultHandler turns into list rows. Tapping a row opens cityFrame for that province
 * with request code 201, and a successful result is forwarded with setResult before the activity
 * finishes. The loading and progress fields are shared with the timer task and the result handler
 * so that the dialog closes.
 */
package com.galvavio.city;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.galvavio.entity.ProvincesService;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.PageInfo;
import com.galvavio.main.myIQ;
import com.galvavio.main.welcome;
import com.galvavio.search.searchResult;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ProvincesFrame extends ListActivity {

	/**
	 * Holds the ProvincesID value of the last tapped row, read from its row map.
	 */
	private String selectedProvinceId = "";
	String searchText = "";
	/**
	 * Row maps that onListItemClick reads by position; it must be set before a row is tapped.
	 */
	List displayItems = null;
	/**
	 * 1-based page number sent as pagenumber; the result handler compares it with the page count.
	 */
	int page = 1;
	private boolean fromSettings = false;
	SimpleAdapter listAdapter;
	List loadedProvinces = new ArrayList();
	/**
	 * The progress task raises it every 200 ms and closes the dialog once it reaches 100, about 20
	 * s when starting from 1; a successful result sets it to 200, so the next tick closes the
	 * dialog.
	 */
	int progress = 1;
	/**
	 * Starts true; the result handler sets it false when a load ends, and the progress task then
	 * closes the dialog and sets it back to true for the next load.
	 */
	public boolean loading = true;
	private ViewGroup.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private ViewGroup.LayoutParams fillParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	private LinearLayout footer;
	TextView moreText;
	PageInfo pageInfo;
	private final Handler uiHandler = new ProvincesMessageHandler(this, Looper.getMainLooper());

	// Shows a progress dialog and requests the current page of provinces from the server.
	List requestProvinces()
	{
		Timer timer = new Timer();
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在装载数据....");
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		dialog.show();
		// Starts at once and repeats every 200 ms until the task cancels itself.
		timer.schedule(new ProvincesProgressTask(this, dialog), 0L, 200L);
		String url = "http://" + ((Global) getApplicationContext()).getHost() + "/phoneserver/list_Provinces";
		List params = new ArrayList();
		params.add(new NameValuePair("pagenumber", String.valueOf(page)));
		// Ten provinces per page.
		params.add(new NameValuePair("pagesize", "10"));
		new ProvincesService().search(params, url, loadedProvinces, new ProvincesResultHandler(this));
		return loadedProvinces;
	}

	public final void loadProvinces(){
		new ProvincesLoadThread(this, uiHandler).run();
	}
	
	public final void scrollToBottomIfPaged()
	{
		// Only later pages scroll to the end, so the appended rows come into view; the first page
		// stays at the top.
		if(this.page > 1){
			getListView().postDelayed(new ScrollToBottom(this), 100L);
		}
	}
	@Override
	public ListAdapter getListAdapter()
	{
		return super.getListAdapter();
	}

	@Override
	public ListView getListView()
	{
		return super.getListView();
	}

	@Override
	public long getSelectedItemId()
	{
		return super.getSelectedItemId();
	}

	@Override
	public int getSelectedItemPosition()
	{
		return super.getSelectedItemPosition();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 201 is the city request code. The only difference between the two
		// branches is which class the result intent names.
		if(requestCode == 201 && resultCode == Activity.RESULT_OK){
			String cityId = "";
			if(data != null){
				cityId = data.getStringExtra("CityID");
			}
			if(fromSettings){
				Intent intent = new Intent(ProvincesFrame.this, welcome.class);
				intent.putExtra("CityID", cityId);
				setResult(Activity.RESULT_OK, intent);
				ProvincesFrame.this.finish();
			}else{
				Intent intent = new Intent(ProvincesFrame.this, myIQ.class);
				intent.putExtra("CityID", cityId);
				setResult(Activity.RESULT_OK, intent);
				ProvincesFrame.this.finish();
			}
			
		}
	}

	@Override
	public void onContentChanged()
	{
		super.onContentChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.city_frame);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);

		fromSettings = getIntent().getBooleanExtra("startSetting", false);
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("请选择你所在的城市");
		((Button) findViewById(R.id.btn_close)).setOnClickListener(new ProvincesCloseListener(this));
		((ImageButton)findViewById(R.id.btn_reload)).setOnClickListener(new ProvincesLoadListener(this));
		
		footer = new LinearLayout(this);
		footer.setOrientation(LinearLayout.HORIZONTAL);
		
		moreText = new TextView(this);
		moreText.setText("更多...");
		moreText.setTextSize(20F);
		moreText.setGravity(Gravity.CENTER_VERTICAL);
		
		footer.addView(moreText,fillParams);
		footer.setGravity(Gravity.CENTER);
		LinearLayout inerFoot = new LinearLayout(this);
		inerFoot.addView(footer, wrapParams);
		inerFoot.setGravity(Gravity.CENTER);
		// The footer is added before any adapter is set, which ListView requires on older Android
		// versions.
		getListView().addFooterView(inerFoot);
		moreText.setOnClickListener(new ProvincesNextPageListener(this));
		EditText editText = (EditText) findViewById(R.id.txt_search);
		Button button = (Button) findViewById(R.id.btn_search);
		button.setOnClickListener(new ProvincesSearchListener(this, editText));
		
		loadProvinces();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		// When the activity was opened from settings, back skips super.onKeyDown, so the default
		// back handling does not run here; a toast asks for a city and false is returned.
		if(fromSettings && keyCode == KeyEvent.KEYCODE_BACK){
			
			if(fromSettings){
				ToastUtil.showToast(ProvincesFrame.this, "请设置所在城市", Toast.LENGTH_SHORT);
			}
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		new Intent(this,searchResult.class);
		
		// Positions at or past the row count, such as the footer's, open nothing.
		if(position < displayItems.size()){
			selectedProvinceId = ((Map)displayItems.get(position)).get("ProvincesID").toString();
			
			Intent citySearch = new Intent(this, cityFrame.class);
			citySearch.putExtra("ProvincesID", selectedProvinceId);
			citySearch.putExtra("startSetting", fromSettings);
			// 201 matches the request code checked in onActivityResult.
			startActivityForResult(citySearch, 201);
			
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public void setListAdapter(ListAdapter listadapter)
	{
		super.setListAdapter(listadapter);
	}

	@Override
	public void setSelection(int position)
	{
		super.setSelection(position);
	}
}
