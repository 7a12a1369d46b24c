/*
 * Launch activity that puts a city id into the app-wide Global object before anything else runs,
 * then hands off either to InitTask and PhoneIdTask or to WelcomeHandler on the main looper. The
 * handler is built in a field initializer, so it exists before onCreate posts to it. When a screen
 * started with request code 111 returns a non-empty city, the activity opens main with request
 * code 123 and finishes; an empty city keeps it open with the default restored. Umeng session
 * timing is paired in onResume and onPause.
 */
package com.galvavio.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.entity.Global;
import com.mobclick.android.MobclickAgent;

/**
 * Splash screen. It stores the saved city id (else a default), asks the launcher once for a shortcut, then either
 * starts the startup tasks or, with no usable network, posts state -2 to the handler.
 */
public class welcome extends Activity {
	private String logTag="welcome";
	/**
	 * Default city id, used whenever prefs or a returned result give none.
	 */
	String cityId="440100";
	/** The city the user picked earlier (prefs CityID); empty until one is picked. */
	String cityCode;
	/**
	 * Static, so it outlives this instance; onCreate sets it to 1 before the network check.
	 */
	private static int startupDone=0;
	Intent mainIntent;
	Context activityContext;
	private TextView titleView;
	private String channelName="galvavio";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code or a cancelled result falls through to finish().
		if(requestCode==111&&resultCode==Activity.RESULT_OK){
			cityId=data.getStringExtra("CityID");  
			// Example: an empty CityID extra resets cityId to the default, stores it in Global and
			// returns early, so the splash stays open.
			if (cityId.length() <= 0) {
				 cityId = "440100";
				 ((Global) getApplicationContext()).setCityId(cityId);
				 return;
			}
			else{
				// Main is started on top of this activity, and finish() below then removes the
				// splash.
				startActivityForResult(mainIntent,123);
			}  
		}
		finish();
	}

	final Handler handler = new WelcomeHandler(welcome.this, Looper.getMainLooper());
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome);
        activityContext=this;
        mainIntent = new Intent(this, main.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        titleView= (TextView) findViewById(R.id.msgText);
        // The same key is read twice: cityId falls back to the default and cityCode to empty, so
        // an empty cityCode means no city was ever saved.
        cityId=getSharedPreferences("com.galvavio", Context.MODE_PRIVATE).getString("CityID", "440100");
		((Global) getApplicationContext()).setCityId(cityId);
		cityCode=getSharedPreferences("com.galvavio", Context.MODE_PRIVATE).getString("CityID", "");
        // The prefs flag below stops repeat requests when hasShortcut reports no shortcut.
        if(!CommonUtil.hasShortcut(this)) {
        	SharedPreferences shortcutspre=this.getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
        	SharedPreferences.Editor shortcutePre= shortcutspre.edit();
        	boolean shortcut=shortcutspre.getBoolean("shortcut", false);
        	if(!shortcut){
	            Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
	            //快捷方式的名称
	            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));  
	            // Setting duplicate to false asks the launcher not to add a second icon with the
	            // same name.
	            shortcutintent.putExtra("duplicate", false);//不允许重复创建
	            Intent intent1 = new Intent(this, welcome.class);   //快捷方式的响应界面i  
	            
	            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,intent1);       //启动响应界面  
	            //快捷方式的图标
	            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this,R.drawable.galvavio);
	            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
	            this.sendBroadcast(shortcutintent);
	            // The flag is set right after the broadcast, whether or not the launcher acted on
	            // it, so the request is sent at most once while prefs keep the flag.
	            shortcutePre.putBoolean("shortcut",true);
	            shortcutePre.commit();
	        
            }
        }

      	channelName=CommonUtil.getUmengChannel(this);
        //网络环境检测
	        startupDone=1;
	        
	        ConnectivityManager conn = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
	        
	    	NetworkInfo mNetworkInfo = conn.getActiveNetworkInfo();
	    	 // With no active network, or one that is not available, only state -2 is sent and the
	    	 // startup tasks are not started.
	    	 if(mNetworkInfo==null || !mNetworkInfo.isAvailable()){
	 	    	Message msg1 = handler.obtainMessage();  
	    		Bundle data = new Bundle();  
	    		data.putInt("state", -2);
	    		msg1.setData(data);  
	    		handler.sendMessage(msg1); 
	 	    }
	    	 else{
					try{
						// The two tasks are started one after the other; an exception thrown while
						// starting them is ignored, and the splash then stays up.
						new InitTask(welcome.this).execute();
						new PhoneIdTask(welcome.this).execute();
					}catch(Exception e){
					}
	    	 }
    }

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);        //统计时长
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);        //统计时长
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
