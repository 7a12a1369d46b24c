/*
 * Shows business branches near the user's last stored position. onCreate reads the saved
 * coordinates and address from shared preferences into the static latitude and longitude. It then
 * calls loadBranchUsers, which runs a LocationWaitThread that reports to a handler on the main
 * looper. requestBranchUsers posts the search fields, position and paging to the server, with a
 * BranchUserListCallback to receive the reply. A broadcast receiver for the "com.galvavio" action is
 * registered in onStart and removed in onStop, the menu refresh clears branchUsers and reloads,
 * and a voice recognition result replaces keyword.
 */
package com.galvavio.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavio.R;
import com.galvavio.entity.Global;
import com.galvavio.entity.BranchUserLoader;
import com.galvavio.entity.NameValuePair;
import com.galvavio.utility.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class search_near_branchuser extends Activity {
  /**
   * Static, so every instance shares these coordinates. They stay 0.0 until onCreate parses the
   * stored values, and the query sends them as text, so 0.0 goes out as "0.0".
   */
  protected static double latitude = 0.0;
  protected static double longitude = 0.0;
  private ProgressBar progressBar;
  TextView locationText;

  private BranchUserLocationReceiver locationReceiver;
  private LocationManager locationManager;
  /**
   * Sent as the "special" request field; onActivityResult resets it to "0" after a voice query.
   */
  String special = "0";
  private int loadCount = 0;
  private int retryCount = 0;

  public search_near_branchuser() {
  }


  /**
   * Hands the wait to a LocationWaitThread tied to handler, so its outcome reaches
   * BranchUserStateHandler on the main looper.
   */
  private void loadBranchUsers() {
    LocationWaitThread locationWaitThread;
    locationWaitThread = new LocationWaitThread(this, handler);
    locationWaitThread.start();
  }

  // Posts the nearby query to the server; results are delivered to BranchUserListCallback.
  List requestBranchUsers() {
    Global global = (Global) getApplicationContext();
    String url = "http://" + global.getServerHost() + "/phoneserver/get_tbuserlist";
    // Every field is sent as a string. Empty strings leave the user, district and category filters
    // blank, while city, keyword, position, radius, paging, sort and special come from fields.
    List params = new ArrayList();
    params.add(new NameValuePair("username", ""));
    params.add(new NameValuePair("userid", ""));
    params.add(new NameValuePair("cityid", global.getCityId()));
    params.add(new NameValuePair("cityflag", "1"));
    params.add(new NameValuePair("districtid", ""));
    params.add(new NameValuePair("bussdistrictid", ""));
    params.add(new NameValuePair("firstnodeid", ""));
    params.add(new NameValuePair("secondnodeid", ""));
    params.add(new NameValuePair("keyworld", keyword));
    params.add(new NameValuePair("lat", String.valueOf(latitude)));
    params.add(new NameValuePair("lon", String.valueOf(longitude)));
    // The radius goes out under the "radio" name and defaults to "2000".
    params.add(new NameValuePair("radio", radius));
    params.add(new NameValuePair("pagenumber", String.valueOf(pageNumber)));
    params.add(new NameValuePair("pagesize", String.valueOf(pageSize)));
    params.add(new NameValuePair("sorttype", sortType));
    params.add(new NameValuePair("special", special));
    new BranchUserLoader().loadBranchUsers(params, url, new BranchUserListCallback(this));
    // Returns the shared branchUsers list as it stands when the post is issued; the callback, not
    // this method, fills it.
    return branchUsers;
  }

  List branchUsers = new ArrayList();
  int progressTicks = 1;

  /**
   * Bound to the main looper so that messages sent from the waiting thread are handled on the UI
   * thread.
   */
  final Handler handler = new BranchUserStateHandler(this, Looper.getMainLooper());
  public boolean loading = true;

  /**
   * Back key asks for confirmation before leaving.
   */
  @Override
  public boolean onKeyDown(int keycode, KeyEvent e) {
    boolean result = false;
    switch (keycode) {
      // Back opens the exit confirmation instead of passing the key on; every other key goes to
      // the default handling.
      case KeyEvent.KEYCODE_BACK:
        showExitDialog();
        break;
      default:
        result = super.onKeyDown(keycode, e);
    }

    return result;
  }

  String keyword = "";
  /**
   * Paging defaults are page 1 with 8 rows, sent as "pagenumber" and "pagesize".
   */
  int pageNumber = 1;
  int pageSize = 8;
  private int resultCount = 0;
  private String lastQuery = "";
  private String rawResult = "";
  String radius = "2000";
  String sortType = "0";

  public final void showProgressDialog(Context context, String message) {
    final ProgressDialog dialog;
    Timer timerText = new Timer();
    dialog = new ProgressDialog(context);

    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    dialog.setMessage(message);
    dialog.setIndeterminate(false);
    dialog.setCancelable(true);
    dialog.show();

    // Starts at once and repeats every 200 ms, and each tick hands the dialog to
    // BranchUserProgressTimer.
    timerText.schedule(new BranchUserProgressTimer(this, dialog), 0, 200);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item ids 2 and 3 are the ones onOptionsItemSelected switches on.
    menu.add(0, 2, 0, R.string.refresh).setIcon(
            android.R.drawable.ic_menu_recent_history);

    menu.add(0, 3, 0, R.string.exit).setIcon(
            android.R.drawable.ic_menu_revert);
    return true;
  }

  private void showExitDialog() {
    new AlertDialog.Builder(search_near_branchuser.this)
            .setTitle(R.string.downTitle)
            .setIcon(R.drawable.ic_launcher_search)
            .setMessage(R.string.exitConfirm)
            .setPositiveButton(R.string.downYes, new SearchNearBranchUserExitListener(this))
            .setNegativeButton(R.string.sure, new BranchUserNoopListener(this))
            .show();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem i) {
    switch (i.getItemId()) {
      case 2:
        // Clearing first keeps rows from the previous load out of the refreshed list.
        branchUsers.clear();
        loadBranchUsers();
        break;

      case 3:
        showExitDialog();
        break;

      default:
    }

    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.search_result_gridview);

    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    progressBar.setIndeterminate(false);

    locationText = (TextView) findViewById(R.id.locationText);

    progressBar.setVisibility(View.VISIBLE);

    //从存储中读取位置信息
    SharedPreferences locationPrefs = getSharedPreferences(
            "com.galvavio", Context.MODE_PRIVATE);
    // Missing keys default to "0", so a first run searches at 0.0, 0.0. A stored value that is not
    // a number makes parseDouble throw NumberFormatException and onCreate fails.
    String latString = locationPrefs.getString("lat", "0");
    String lngString = locationPrefs.getString("long", "0");
    String addressString = locationPrefs.getString("locationStr", "");
    search_near_branchuser.latitude = Double.parseDouble(latString);
    search_near_branchuser.longitude = Double.parseDouble(lngString);
    locationText.setText(addressString);

    Button locationMapButton = (Button)findViewById(R.id.SearchManageUserNear_Map);
    locationMapButton.setOnClickListener(new LocationMapClickListener(this));

    // Runs after the stored coordinates are loaded, so the first request uses them.
    loadBranchUsers();

    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    boolean gpsEnable = locationManager
            .isProviderEnabled(LocationManager.GPS_PROVIDER);
    // A disabled GPS provider only produces a toast asking the user to turn it on; loading goes
    // ahead with the stored position.
    if (!gpsEnable) {
      Toast.makeText(search_near_branchuser.this, "请开启GPS,以便获取你的准确位置！", Toast.LENGTH_SHORT).show();
    }
  }

  protected void onDestroy() {
    super.onDestroy();
  }

  protected void onStart() {
    // A new receiver is created and registered on each start and onStop unregisters it, so the two
    // calls must stay paired.
    locationReceiver = new BranchUserLocationReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.galvavio");
    registerReceiver(locationReceiver, intentFilter);
    super.onStart();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 1234 is the request code checked for speech recognition results, and only an OK result is
    // read.
    if(requestCode == 1234 && resultCode == RESULT_OK) {
      ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
      if(thingsYouSaid != null && thingsYouSaid.size() > 0) {
        ToastUtil.showToast(this, thingsYouSaid.get(0), Toast.LENGTH_SHORT);
        // The first recognised phrase becomes the keyword and is saved to the recent search
        // suggestions under the IQSuggestionProvider authority.
        keyword = thingsYouSaid.get(0);
        special = "0";
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.galvavio.search.IQSuggestionProvider", 1);
        suggestions.saveRecentQuery(keyword, null);
      } else {
        ToastUtil.showToast(this, "很抱歉，没有识别到您说的话，请再给力试试看。", Toast.LENGTH_SHORT);
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  protected void onResume() {
    super.onResume();
  }

  protected void onStop() {
    // Unregisters the receiver registered in onStart; calling this without that registration would
    // throw IllegalArgumentException.
    unregisterReceiver(this.locationReceiver);
    super.onStop();
  }

  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  protected void onPause() {
    super.onPause();
  }
}
