/*
 * Drives the coupon search home screen: a list activity whose rows are first-level nodes, read
 * from FirstNodeCache or fetched from the server, with a synthetic business-district row appended
 * at the end. Row taps, voice results, search-box queries and district choices all write into
 * shared fields (keyword, firstNodeId, qpTypeSelection, bussDistrictId, special). Those fields are
 * then copied as extras into an Intent for searchResult. Loaders and callbacks report back through
 * messageHandler, which is bound to the main looper so view updates happen on the UI thread.
 * onCreate starts the district loader, the preload task and the keyword request in that order.
 */
package com.galvavio.search;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.adapter.FirstNodeAdapter;
import com.galvavio.common.ListFetcher;
import com.galvavio.entity.BussDistrict;
import com.galvavio.entity.FirstNode;
import com.galvavio.entity.Keyword;
import com.galvavio.entity.Global;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.ListRequester;
import com.galvavio.entity.KeywordService;
import com.galvavio.utility.ToastUtil;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class qponSearch extends ListActivity {
	/**
	 * onActivityResult treats a result as speech input only when it carries this request code.
	 */
	private static final int REQUEST_CODE_VOICE_RECOGNITION = 1234;
	/**
	 * Menu item ids added in onCreateOptionsMenu and switched on in onOptionsItemSelected.
	 */
	private static final int MENU_REFRESH = 2;
	private static final int MENU_QUIT = 3;
	
	private ListView listView;
	GridView gridView;	
	private TextView titleView;
	
	List firstNodes;
	List<Keyword> keywordList = new ArrayList<Keyword>();
	String firstNodeId;
	List firstNodeList;
	List nodeList;
	String bussDistrictId;
	int progressTicks;
	/**
	 * Index of the chosen node, equal to its row position minus the header, or 99 for
	 * business-district searches; forwarded to searchResult.
	 */
	int qpTypeSelection;

	public boolean firstLoad;
	
	private String tag = "qponsearch";
	
	String keyword = "";
	private String emptyLabel = "";
	/**
	 * Set to "1" for node or district browsing and to "0" for free-text and voice keyword
	 * searches; sent as the special extra.
	 */
	String special = "0";
	
	/**
	 * Stored in the code field of the appended district row; onListItemClick compares codes
	 * against it to tell that row from real nodes, so no real node code may equal it.
	 */
	private String districtNodeLabel = "按商圈搜索";
	
	/**
	 * Hint popup for voice search, built lazily in setupVoiceSearch and reused on later calls.
	 */
	PopupWindow popupWindow;
	private int screenWidth;
	private int popupWidth;
	private int screenHeight;
	private int popupHeight;
	
	/**
	 * Defaults: empty lists, no district, tick count 1, first type selected, and firstLoad true until
	 * cached nodes are shown.
	 */
	public qponSearch() {
		firstNodeList= new ArrayList();
		bussDistrictId = "";
		nodeList= new ArrayList();
		progressTicks = 1;
		qpTypeSelection=0;		
		firstLoad = true;
	}
	
	/**
	 * Handler on the main looper that receives the state messages.
	 */
	final Handler messageHandler = new QponSearchMessageHandler(this, Looper.getMainLooper());

	// show cached first nodes, or request them from the server
	final void loadFirstNodes() {
		// The cache is tried first: a non-empty list is shown at once and clears firstLoad. A null
		// or empty result falls back to a server request for page 1 with up to 80 nodes, whose
		// outcome goes to QponFirstNodeCallback.
		firstNodeList = ListFetcher.getFirstNodeList(this);
		if (firstNodeList != null && firstNodeList.size() > 0) {
			showFirstNodes();
			firstLoad = false;
		} else {
			ArrayList resultList = new ArrayList();
			String url = "http://" + ((Global) getApplicationContext()).getSubWeb() + "/phoneserver/list_FirstNode";
			
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new NameValuePair("pagenumber", "1"));
			nvps.add(new NameValuePair("pagesize", "80"));
			
			new ListRequester().request(nvps, url, resultList, new QponFirstNodeCallback(this));
		}
	}

	private void startPreloadTask() {
		// run() is called directly, so the task executes synchronously on the calling thread and
		// reports its progress through messageHandler.
		SearchLoadingThread preloadTask = new SearchLoadingThread(this,messageHandler);		
		preloadTask.run();
	}
	
	final void showFirstNodes()
	{
		// display first ndoes in listview
		Global global = (Global) getApplicationContext();
		
		// Appends one synthetic row after all real nodes; its code is districtNodeLabel, which is
		// how onListItemClick recognises it.
		if (firstNodeList.size()>0){
			FirstNode districtNode = new FirstNode();
			districtNode.code = districtNodeLabel;
			districtNode.imageUrl = "";
			districtNode.name = ""; 
			firstNodeList.add(districtNode);
		}		
		FirstNodeAdapter adapter = new FirstNodeAdapter(qponSearch.this,
				firstNodeList, global.getSubWeb(),"");
		setListAdapter(adapter);
		// Posts state 1 once the adapter is set; the message is queued on the main looper, not
		// handled inline.
		Message m = messageHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("state", 1);
		m.setData(b);
		messageHandler.sendMessage(m);
	}
	
	// start search result view
	final void startSearchResult(){
		// stat
		MobclickAgent.onEvent(this, "qpsearch", keyword);
		
		// Copies the current search fields into extras, so callers must set keyword, special and
		// the selection fields before calling.
		Intent resultdbintent = new Intent(this, searchResult.class);
		String selectedTypeName = "qpTypeSelection-"+qpTypeSelection;
		resultdbintent.putExtra("firstnodeid", firstNodeId);
		resultdbintent.putExtra("keyword", keyword);
		resultdbintent.putExtra("bussdistrictid", bussDistrictId);
		resultdbintent.putExtra("qpTypeSelection", qpTypeSelection);
		resultdbintent.putExtra("special", special);
		startActivity(resultdbintent);
	}
	
	// type selection used for business district searches
	final void selectDistrictType() {
		// 99 is the same selection value searchByBussDistrict sends, marking a district search
		// rather than a node index.
		qpTypeSelection = 99;
	}
	
	private void loadKeywordList(){
		Global global = (Global) getApplicationContext();
		// Requests the first page of eight keywords for the current city; the reply is delivered
		// to KeywordCallback.
		String url = "http://" + global.getSubWeb() + "/phoneserver/get_keywordlist";
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new NameValuePair("cityid", global.getCityId()));		
    	nvps.add(new NameValuePair("pagenumber", "1"));
    	int pageSize = 8;
    	nvps.add(new NameValuePair("pagesize", String.valueOf(pageSize)));
    	
		KeywordService searchService = new KeywordService();		
    	searchService.searchRequest(nvps, url, new KeywordCallback(this));		
	}
	
	private void showExitDialog() {
		// OK is handled by QponSearchExitListener and Cancel by QponSearchCancelListener; showing
		// the dialog does not itself finish the activity.
		new AlertDialog.Builder(qponSearch.this)
				.setTitle(R.string.dialog_title)
				.setIcon(R.drawable.icon)
				.setMessage(R.string.dialog_exit_message)
				.setPositiveButton(R.string.dialog_ok, new QponSearchExitListener(this))
				.setNegativeButton(R.string.dialog_cancel,  new QponSearchCancelListener(this))
				.show();
	}

	final void setupVoiceSearch() {
		Button speakButton = (Button) findViewById(R.id.voiceSearchBtn);

		// Check to see if a recognition activity is present
		PackageManager pm = getPackageManager();
		// Any activity that answers ACTION_RECOGNIZE_SPEECH enables the voice button; with none,
		// the button is hidden and disabled instead.
		List activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (activities.size() != 0) {
			SharedPreferences settings = this.getSharedPreferences("com.galvavio", MODE_PRIVATE);
			Editor editor = settings.edit();
			
			// msgshow counts how often the hint was shown. With the stored default 0 the popup
			// shows once, the count becomes 1 and is committed, so later calls skip the popup.
			int promptShow = settings.getInt("msgshow", 0);
			if (promptShow<=0){
				promptShow +=1;	
				
				// An existing popup is dismissed and then shown again. Otherwise one is built at
				// full display width and wrapped height, focusable, with its close icon wired to
				// QponSearchDismissListener.
				if (popupWindow != null) {
					popupWindow.dismiss();
				} else {
					LayoutInflater layoutInflater = getLayoutInflater();
					View view = layoutInflater.inflate(R.layout.popview, null, false);
					screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
					screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
					popupWindow = new PopupWindow(view, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
					
					ImageView closeBtn = (ImageView) view.findViewById(R.id.imgView_close);
					closeBtn.setOnClickListener(new QponSearchDismissListener(this));
					
					popupWidth = popupWindow.getWidth();
					popupHeight = popupWindow.getHeight();					
				}

				// show the popup at the top right, 150 pixels down
				popupWindow.showAtLocation((View) findViewById(R.id.listHome), Gravity.RIGHT|Gravity.TOP, 0, 150);

				// save state
				editor.putInt("msgshow", promptShow);
				editor.commit();
			}
			
			speakButton.setOnClickListener(new VoiceSearchListener(this));
		} else {			
			speakButton.setVisibility(View.GONE);
			speakButton.setEnabled(false);

			// Build.VERSION.SDK holds the API level as a string. The download prompt needs level 8
			// or higher and is skipped once wasshowdownload is true; the editor is handed to
			// DownloadPromptSaveListener for the don't-remind button.
			int currentapiVersion = Integer.valueOf(Build.VERSION.SDK);			
			SharedPreferences settings = this.getSharedPreferences("com.galvavio", MODE_PRIVATE);
			Editor editor = settings.edit();
			boolean preValue = settings.getBoolean("wasshowdownload", false);			
			if (currentapiVersion>=8 && preValue==false){
				new AlertDialog.Builder(qponSearch.this)
				.setTitle(R.string.dialog_title)
				.setIcon(R.drawable.icon)
				.setMessage(R.string.dialog_voicerecognition_message)
				.setPositiveButton(R.string.dialog_ok, new VoiceActionDownloadListener(this))
				.setNeutralButton(R.string.dialog_close, new QponSearchCloseListener(this))
				.setNegativeButton(R.string.dialog_voicerecognition_dontremind, new DownloadPromptSaveListener(this, editor))
				.show();
			}
		}
	}
	
	/**
	 * Starts a district search for busId with keyword and firstNodeId cleared, selection 99 and
	 * special "1"; busId is sent as the extra without being stored in bussDistrictId.
	 */
	public final void searchByBussDistrict(String busId){
		special = "1";
		MobclickAgent.onEvent(this, "qpsearch_bussId", busId);
		Intent resultdbintent = new Intent(this, searchResult.class);
		keyword = "";
		qpTypeSelection = 99;
		firstNodeId = "";
		resultdbintent.putExtra("firstnodeid", firstNodeId);
		resultdbintent.putExtra("keyword", keyword);
		resultdbintent.putExtra("qpTypeSelection", qpTypeSelection);
		resultdbintent.putExtra("bussdistrictid", busId);
		resultdbintent.putExtra("DistrictSelection", 0);
		resultdbintent.putExtra("special", special);
		startActivity(resultdbintent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results for the voice request code are handled; super still receives
		// every result.
		if (requestCode == REQUEST_CODE_VOICE_RECOGNITION && resultCode == RESULT_OK) {
			// Fill the list view with the strings the recognizer thought it could have heard
			ArrayList matches = data.getStringArrayListExtra(
					RecognizerIntent.EXTRA_RESULTS);
			// The first match becomes the keyword. It is shown in a toast, searched as free text
			// with special "0", and saved to recent-query suggestions. A null or empty match list
			// shows an apology toast instead.
			if (matches != null && matches.size()>0){
				ToastUtil.showToast(this, (String) matches.get(0), Toast.LENGTH_SHORT);
				keyword = (String) matches.get(0);
				special = "0";
				firstNodeId = "";
				bussDistrictId = "";
				selectDistrictType();
				startSearchResult();
				
				// save recent queries suggestion
				SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.galvavio.search.IQSuggestionProvider", 1);
				suggestions.saveRecentQuery(keyword, null);
			} else{
				ToastUtil.showToast(this, "很抱歉，没有识别到您说的话，请再给力试试看。", Toast.LENGTH_SHORT);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qp_search);
		titleView = (TextView) findViewById(R.id.textForTitle);
		titleView.setText("优惠搜索");
		
        // The header holding the search box is added before any adapter is set, which older
        // ListView versions require. It takes position 0, so every node row is shifted down by
        // one.
        listView = getListView();		
        // Inflate header view
        View headerView = LayoutInflater.from(this).inflate(R.layout.search_titlebar, null);
        
        // Attach header view to the ListView.
        listView.addHeaderView(headerView);
		
        // handle search event
        Button searchBtn = (Button) headerView.findViewById(R.id.textview_searchBtn);
        
        searchBtn.setOnClickListener(new SearchButtonClickListener(this));    
        
		// start the district loader
		DistrictLoaderThread cityThread = new DistrictLoaderThread(this, messageHandler); 
		// The district loader runs on its own thread (it may fetch from the server), the preload on
		// the calling thread through run(); their results arrive through messageHandler.
		cityThread.start();
		
		startPreloadTask();
		
		loadKeywordList();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_REFRESH, 0, R.string.menu_refresh).setIcon(android.R.drawable.ic_menu_recent_history);
	    menu.add(0, MENU_QUIT, 0, R.string.menu_quit).setIcon(android.R.drawable.ic_menu_revert);
        return true;
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Back never reaches super, so the activity is not finished directly; the exit dialog
        // decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	showExitDialog();
        	return false;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	/**
     * Invoked when an options menu item is selected.
     * 
     * @see android.app.Activity#onOptionsItemSelected
     * @see android.app.Activity#onCreateOptionsMenu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
        case MENU_REFRESH:        
        	// Refresh empties the lists, then requests keywords again and reruns the preload task
        	// to refill them; the method always returns false.
        	firstNodeList.clear();
        	nodeList.clear();
        	keywordList.clear();
        	loadKeywordList();
            startPreloadTask();
            break;
        case MENU_QUIT:
        	showExitDialog();
        	
        	break;
        default:        	
        }
        
		return false;
    }
    
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Position 0 is the header, and positions past the node list are ignored. Row n maps to
		// list index n-1: position 3 reads index 2 and, for a normal node, sets qpTypeSelection to
		// 2.
		if (position==0) return;
		if (position>firstNodeList.size()) return;
		
		keyword = "";
		FirstNode firstnode = (FirstNode) firstNodeList.get(position-1);	    	
		String label = firstnode.code;
		// The district row opens a chooser of districts fetched for the current city with level 2
		// and upLevel 10. The dialog items are the districts' cityId values, and the parallel
		// names array, indexed the same way, goes to SearchSuggestionClickListener. The fetch runs
		// on its own thread and the chooser is shown back on the UI thread.
		if (label.equals(this.districtNodeLabel)){
			this.qpTypeSelection = 0;
			Global global = (Global) getApplicationContext();
			int level = 2;
			int upLevel = 10;
			new Thread(() -> {
			List<BussDistrict> bussDistricts = BussDistrict.fetchBussDistricts(global.getSubWeb(), global.getCityId(), String.valueOf(level), upLevel);	
			runOnUiThread(() -> {
			if (bussDistricts.size()>0){
				String[] ids = new String[bussDistricts.size()];
				String[] names = new String[bussDistricts.size()];
				for(int pointer=0; pointer< bussDistricts.size(); pointer ++){
					BussDistrict district = (BussDistrict) bussDistricts.get(pointer);
					ids[pointer] = district.code;
					names[pointer] = district.name;
				}
				new AlertDialog.Builder(this)
		    	.setTitle("请选择")
		    	.setItems(ids, new SearchSuggestionClickListener(this, names))
		    	.show();	
			}else{
				// An empty fetch shows a single no-data item, whose click QponSearchIgnoreListener
				// handles.
				String[] items = {"没有相关数据"};
				
				new AlertDialog.Builder(this)
		    	.setTitle("请选择")
		    	.setItems(items, new QponSearchIgnoreListener(this))
		    	.show();
			}								
			});
			}).start();
		} else {
			// select a special first node, and got to db result page
			qpTypeSelection = position-1;
			// Node searches send the node's name as firstnodeid and clear any district and
			// keyword.
			firstNodeId = firstnode.name;
			bussDistrictId = "";
			special = "1";
			keyword = "";
			startSearchResult();
		}
		
		// Logged for both branches, with the tapped row's code as the label.
		MobclickAgent.onEvent(qponSearch.this, "qpsearch",label);
	}

	@Override
	public boolean onSearchRequested() {
		Bundle appData = new Bundle();
		appData.putString("key", "your words");
		// Opens the search UI with an empty, preselected query and the app data bundle, using the
		// app's own search rather than global search.
		startSearch("", true, appData, false);
		return true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Queries delivered to the running activity arrive in the query extra. A null extra is
		// ignored; otherwise the query is searched as free text and saved to recent suggestions,
		// as with a voice result.
		String query = intent.getStringExtra("query");		
		if (query!=null){
			keyword = query;
			special = "0";
			firstNodeId = "";
			bussDistrictId = "";
			selectDistrictType();
			startSearchResult();	
			
			// save recent queries suggestion
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.galvavio.search.IQSuggestionProvider", 1);
			suggestions.saveRecentQuery(keyword, null);
		}
	}
	
}
