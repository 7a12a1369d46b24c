/*
 * Shows the categories available for a nearby search, fetched from the server, with a tap-to-open
 * list and a voice search path. The last known latitude, longitude and location text are read from
 * shared preferences at creation. They are kept in static fields that NearbyLocationReceiver can
 * read while registered between onStart and onStop. Tapping a category, or returning from speech
 * recognition with text, opens searchNearResult with the category or keyword. When coordinates are
 * known, the request also carries them and a 2000 distance. The back key and the exit menu item
 * both open a confirmation dialog instead of closing the screen directly.
 */
package com.galvavio.search;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.adapter.FirstNodeAdapter;
import com.galvavio.entity.FirstNode;
import com.galvavio.entity.Global;
import com.galvavio.entity.ListRequester;
import com.galvavio.entity.NameValuePair;
import com.galvavio.utility.ToastUtil;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class search_near extends ListActivity  {
	/**
	 * Static and shared by every instance. A value of 0 for both coordinates is treated as no
	 * location yet.
	 */
	protected static double latitude = 0;
	protected static double longitude = 0;
	
	private ListView listView;
	private NearbyLocationReceiver locationReceiver;
	private ProgressBar loadingBar;
	TextView locationText;
	
	PopupWindow tipPopup;
	private int screenWidth;
	private int screenHeight;
	private int tipWidth;
	private int tipHeight;		
	private LocationManager locationManager;
	private String special = "0";
	private int lastIndex = 0;
	
	private int qpTypeSelection = 0;
	
	/**
	 * Category nodes in list order. List position p (after the header at 0) maps to index p - 1.
	 */
	List nearNodes = new ArrayList();
	int progressTicks = 1;

	public boolean loading = true;
	private String spokenText = "";
	
	/**
	 * Handles messages from SearchNearLoadThread on the main looper.
	 */
	private final Handler mainHandler = new LocationStateHandler(this,Looper.getMainLooper());
	
	static List requestFirstNodes(search_near activity){
		ArrayList nodes = new ArrayList();
		ArrayList responseList = new ArrayList();
		String url = "http://" + ((Global)activity.getApplicationContext()).getServerHost() + "/phoneserver/list_FirstNode";
		List params = new ArrayList();
		params.add(new NameValuePair("pagenumber", "1"));
		// Only page 1 with up to 80 categories is requested. Categories beyond that are not
		// fetched.
		params.add(new NameValuePair("pagesize", "80"));
		// NearFirstNodeCallback receives the nodes list, so the returned list holds only what the
		// callback added while request ran.
		new ListRequester().request(params, url, responseList, new NearFirstNodeCallback(activity, nodes));
		return nodes;
	}
	 
	/**
	 * Shows the category nodes and hides the loading bar once they have arrived.
	 */
	final void updateView(){
		Global global = (Global) getApplicationContext();
		setListAdapter(new FirstNodeAdapter(this, nearNodes, global.getSubWeb(), ""));
		loadingBar.setVisibility(View.GONE);
	}

	private void loadFirstNodes(){
		Thread thread = new SearchNearLoadThread(this,mainHandler);
	    // run() executes the thread body on the calling thread, here the UI thread during onCreate
	    // and menu refresh.
	    thread.run();
	
	}
	
	private void showExitDialog(){
	 new AlertDialog.Builder(this)
         .setTitle(R.string.action_bar_title)
         .setIcon(R.drawable.app_title)
         .setMessage(R.string.home_exit)
         .setPositiveButton(R.string.yes, new SearchNearExitListener(this))
         .setNegativeButton(R.string.minimize, new SearchNearNoopListener(this))
         .show();
	}
	
	static void startVoiceRecognition(search_near activity){
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speech recognition demo");
		// Request code 1234 is the value onActivityResult checks for.
		activity.startActivityForResult(intent, 1234);
	}
    
	final void setupVoiceSearch(){
       View footer = LayoutInflater.from(this).inflate(R.layout.voicebtnlayout, null);
        
        listView.addFooterView(footer);
       
        Button voiceRetryButton = (Button)footer.findViewById(R.id.voice_retry_button);
      
        PackageManager pm = getPackageManager();
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        List<ResolveInfo> activities = pm.queryIntentActivities(
                i, 0);
        // queryIntentActivities returns the activities that can handle the speech recognition
        // action. The tip and retry button are offered only when at least one exists.
        if (activities.size() != 0) {
        	
        	SharedPreferences sp = getSharedPreferences("com.galvavio",MODE_PRIVATE);
        	SharedPreferences.Editor sprefer = sp.edit();
        	
        	int msgshowCount = sp.getInt("msgshow", 0);
        	// The tip appears at most three times. The stored count goes 0, 1, 2 and stops being
        	// shown once 3 is saved.
        	if(msgshowCount < 3){
        		
        		msgshowCount++;
        		
        		// When a tip popup already exists, it is dismissed and then shown again below.
        		// Only the first call builds it.
        		if (tipPopup != null)
    	        	tipPopup.dismiss();

                else {
                	        
    				View view = getLayoutInflater().inflate(R.layout.popview, null, false);        
    				screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();			
    		        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
    					
    		        tipPopup = new PopupWindow(view, screenWidth, 
    		            					ViewGroup.LayoutParams.WRAP_CONTENT, true);
    				
    		        ImageView closeButton = (ImageView)view.findViewById(R.id.imgView_close);
    		        
    		        closeButton.setOnClickListener(new SearchNearDismissListener(this));
    		        tipWidth = tipPopup.getWidth();
    		    	tipHeight = tipPopup.getHeight();
                }
    	        
                
				// The popup is anchored at the bottom. Its vertical offset is the screen height
				// minus the list's bottom edge minus 75 pixels.
				tipPopup.showAtLocation((View) this.findViewById(R.id.nearrest_list), 
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						screenHeight-listView.getBottom()- 75);
		      	sprefer.putInt("msgshow", msgshowCount);
		      	sprefer.commit();
        	}
	        
        	voiceRetryButton.setOnClickListener(new NearVoiceSearchListener(this));
        
        } else {        	
        	voiceRetryButton.setVisibility(View.GONE);
        	voiceRetryButton.setEnabled(false);
        	
        	// Build.VERSION.SDK is the API level as a string. The download prompt needs level 8 or
        	// higher.
        	int version = Integer.valueOf(Build.VERSION.SDK);
        	
        	SharedPreferences sp = getSharedPreferences("com.galvavio",MODE_PRIVATE);
        	SharedPreferences.Editor sprefer = sp.edit();
        	
        	boolean isShowVoice =
        	sp.getBoolean("wasshowdownload", false);
        	
        	// The prompt is skipped once the wasshowdownload preference is true.
        	if(version >= 8 && !isShowVoice){
	        	new AlertDialog.Builder(this).setTitle(R.string.action_bar_title)
	                .setIcon(R.drawable.app_title)
	                .setMessage(R.string.download_voice).setPositiveButton(
	                        R.string.yes, new GoogleVoiceDownloadListener(this))
	                .setNeutralButton(R.string.no, new DismissListener(this))
	                .setNegativeButton(R.string.no_prompt, new DownloadPromptListener(this,sprefer))
	                .show(); }
        }



        
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.search_near);
        
        loadingBar = (ProgressBar)findViewById(R.id.progress_bar);
        loadingBar.setIndeterminate(false);
        locationText =(TextView)findViewById(R.id.text_location);
        
        loadingBar.setVisibility(View.VISIBLE);
        
        SharedPreferences sp = getSharedPreferences("com.galvavio", MODE_PRIVATE);
        String latitudeStr = sp.getString("lat", "0");
        String longitudeStr = sp.getString("long", "0");
        String locationStr = sp.getString("locationStr","");
        
    	 // The stored strings default to "0", so a first run yields 0/0, which onListItemClick
    	 // treats as an unknown location.
    	 latitude = Double.parseDouble(latitudeStr);
    	 longitude = Double.parseDouble(longitudeStr);
    	 
    	
    	locationText.setText(locationStr);
        
        
        listView = getListView();
        View header = LayoutInflater.from(this).inflate(R.layout.near_titlebar, null);
        // Adding the header shifts every category down by one list position.
        listView.addHeaderView(header);
        
        
        Button btnRequest = (Button)header.findViewById(R.id.nearby_btn_request);
        btnRequest.setOnClickListener(new SearchRequestListener(this));
        
        Button mapButton = (Button)findViewById(R.id.btn_mappage);
        mapButton.setOnClickListener(new MapLocationListener(this));
        
        setupVoiceSearch();
        loadFirstNodes();
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		// Only warns when GPS is off. The screen still loads.
		if(!locationManager.isProviderEnabled(
				LocationManager.GPS_PROVIDER)){
			Toast.makeText(this, "请开启GPS,以便获取你的准确位置！", Toast.LENGTH_SHORT).show();
		}
     }   
    
    @Override
     protected void onStart() {
     
    	locationReceiver = new NearbyLocationReceiver(this);
        	IntentFilter intentFilter = new IntentFilter();
   
        	intentFilter.addAction("com.galvavio");
        
        	// Registered in onStart and unregistered in onStop, so the two calls must stay paired.
        	registerReceiver(locationReceiver,intentFilter);
    
    	super.onStart();
     }
    
    @Override
    	protected void onStop() {

    		 unregisterReceiver(locationReceiver);
    	
    		 super.onStop();
    	
    }
    
    @Override
    	public boolean onCreateOptionsMenu(Menu menu) {
    	int base= Menu.FIRST;
		// Ids are Menu.FIRST + 1 = 2 (refresh) and Menu.FIRST + 2 = 3 (exit), matched in
		// onOptionsItemSelected.
		menu.add(Menu.NONE,base+1,0,R.string.refresh).setIcon(android.R.drawable.ic_menu_recent_history);
		menu.add(Menu.NONE,base+2,0,R.string.exit_app).setIcon(android.R.drawable.ic_menu_revert);
			
		return true;
    	
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean outcode = false;
    	switch (keyCode) {
    	// Back is not passed to the superclass. The activity stays open unless the exit dialog
    	// closes it.
    	case KeyEvent.KEYCODE_BACK:
            showExitDialog();
            break;
    	default:
    		outcode = super.onKeyDown(keyCode, event);
    	}
    	return outcode;
    }
    

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    
    	// Category taps are refused until a location is known.
    	if(latitude == 0 && longitude == 0){
    		Toast.makeText(this, "暂时无法获取您的位置，请稍侯。", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	if(position != 0){
    		// Positions past the last category, such as a footer row, are ignored. For example,
    		// with 5 nodes, positions 1 to 5 open a category.
    		if(position > nearNodes.size())
    			return;
    		
    		qpTypeSelection = position - 1;		
    		spokenText = "";
    		Intent i = new Intent(this, searchNearResult.class);
    		FirstNode node = (FirstNode)nearNodes.get(qpTypeSelection);
    		
    		// Category searches are sent with special set to "1". Voice searches in
    		// onActivityResult use "0".
    		special = "1";
    		i.putExtra("qpTypeSelection", qpTypeSelection);
    		
    		i.putExtra("firstnodeid", node.name);
    		i.putExtra("special", special);
    		
    		 // Coordinates and the 2000 distance are sent only when longitude is non-zero.
    		 if(longitude != 0 ){
       		  i.putExtra("lon",String.valueOf(longitude));
       		  i.putExtra("lat",String.valueOf(latitude));
       		  i.putExtra("distance", "2000");
       		  
       	  }
    		
    		startActivityForResult(i,301);	 		
    			
    		
    	}
    }
    
    
    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data)    {   
    	
    	
    	switch (requestCode) {    
    	case 1234:
    		if (resultCode == RESULT_OK) {    			
    			
    			ArrayList<String> thingsYouSaid =
    				data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);  
    			// Only the first recognition result is used as the keyword.
    			if (thingsYouSaid != null && thingsYouSaid.size() > 0) {
    				
    				 ToastUtil.showToast(this, thingsYouSaid.get(0), Toast.LENGTH_SHORT);
    				 spokenText = thingsYouSaid.get(0);
    				 special = "0";
    				  MobclickAgent.onEvent(this, "qpsearch", spokenText);
    			
    					
    					Intent i = new Intent(this, 
    							searchNearResult.class);
    					
    					i.putExtra("firstnodeid", "");
    					i.putExtra("keyword", spokenText);
    					i.putExtra("bussdistrictid", "");
    					// Passes the qpTypeSelection left by the last category tap, or 0 if none
    					// was tapped.
    					i.putExtra("qpTypeSelection", qpTypeSelection);
    					i.putExtra("special", special);
    					
    					 if(longitude != 0 ){
    		        		  i.putExtra("lon",String.valueOf(longitude));
    		        		  i.putExtra("lat",String.valueOf(latitude));
    		        		  i.putExtra("distance", "2000");
    		        		  
    		        	  }
    	
    					startActivity(i);	    				
    					
    					// The spoken text is saved to the same suggestion provider that
    					// searchResult uses for typed queries.
    					SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, 
    							"com.galvavio.search.IQSuggestionProvider", 1); 
    					suggestions.saveRecentQuery(spokenText, null); 
    					
    			} else {
    				
    				ToastUtil.showToast(this, "很抱歉，没有识别到您说的话，请再给力试试看。", Toast.LENGTH_SHORT);
    			}
    			
    		}
    		break;
    	
    	}
    	
    	super.onActivityResult(requestCode, resultCode, data); 
    	
    	}
    
     @Override    
     protected void onDestroy() {        
    	 super.onDestroy();  
    	
     }
     
    public boolean onOptionsItemSelected(MenuItem item) {
 		switch (item.getItemId()) {
 		
 		case 2:
 			// The node list is emptied before reloading, so refreshed categories are not appended
 			// to the old ones.
 			nearNodes.clear();
 			this.loadFirstNodes();	
 			break;
 		case 3:
 			
 			
 			showExitDialog();
 			break;
 		
 		}
 		return false;
 	}
    
    
	 @Override
	 protected void onResume(){
		
		 super.onResume();
		
		 
	 }
	 
	 
	 @Override
	 protected void onSaveInstanceState(Bundle outState){
		 super.onSaveInstanceState(outState);
	 }
	 
	 
	 @Override
	 protected void onPause(){
		super.onPause();
	
		
	 };
	
	 public final void showLoadingDialog(Context context){
			Timer time = new Timer();
			ProgressDialog pd = new ProgressDialog(context);

		    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    pd.setMessage("正在装载数据....");
		    pd.setIndeterminate(false);
		    pd.setCancelable(true);
		 
	       pd.show();
	       
	       // Runs ProgressTimerTask right away and then every 200 ms. The task holds the dialog,
	       // since this method keeps no reference to it.
	       time.schedule(new ProgressTimerTask(this,pd),0,200);
		}

}
