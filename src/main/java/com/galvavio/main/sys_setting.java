/*
 * Settings screen that reads two switches from the private "com.galvavio" preferences and wires each
 * control to its own handler class. The auto-remind row is hidden when the open-service flag is 1.
 * The handler field is created with the activity, before onCreate, so listeners created in
 * onCreate can use it.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galvavio.common.CommonUtil;

public class sys_setting extends Activity{
	private TextView clearCacheView;
	private TextView updateCheckView;
	private ToggleButton autoRemindToggle; 
	private ToggleButton picToggle;
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settingmenu);
		context = this;
		Button backBt = (Button) findViewById(R.id.backbutton);
		backBt.setOnClickListener(new SettingBackClickListener(this));
		ImageButton rightBt = (ImageButton) findViewById(R.id.right_addBt);
		rightBt.setVisibility(ImageButton.GONE);
		TextView titleView = (TextView) findViewById(R.id.ponInfoTitle);
		titleView.setText("软件设置");
		// A flag of 1 hides the whole auto-remind row. Its toggle is still looked up and set
		// below.
		if(CommonUtil.getOpenServiceFlag(context)==1)
	   {
			RelativeLayout autoRemindLayout=(RelativeLayout)findViewById(R.id.layout_setting_autoremind);
			autoRemindLayout.setVisibility(RelativeLayout.GONE);
		}
		clearCacheView=(TextView) this.findViewById(R.id.clear_cache);
		updateCheckView=(TextView) this.findViewById(R.id.feedback);
		autoRemindToggle=(ToggleButton) this.findViewById(R.id.autoremindbutton);
		picToggle =(ToggleButton) this.findViewById(R.id.picbutton);
		// These are the same preferences file and keys the toggle handlers work with. When a key
		// is missing, auto-remind defaults to on and pictures default to off.
		SharedPreferences preferences = this.getSharedPreferences("com.galvavio",sys_setting.MODE_PRIVATE);
		boolean autoRemind = preferences.getBoolean("autoremind", true);
		autoRemindToggle.setChecked(autoRemind);
		boolean isPic = preferences.getBoolean("isPic", false);
		picToggle.setChecked(isPic);
		
		clearCacheView.setOnClickListener(new ClearCacheClickListener(this));
		autoRemindToggle.setOnCheckedChangeListener(new AutoRemindCheckedListener(this));
		picToggle.setOnCheckedChangeListener(new PicCheckedListener(this));
		updateCheckView.setOnClickListener(new UpdateCheckClickListener(this));
		
	}
	
	/**
	 * Built when the activity object is created, and given this activity.
	 */
	Handler handler = new UpdateResultHandler(this);
}
