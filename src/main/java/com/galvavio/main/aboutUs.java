/*
 * Builds the About screen. It wires the back, share and app-link buttons to their listeners, hides
 * the type button, sets the page title and shows the installed version name. The clear check-in
 * button is revealed only when CommonUtil's open-service flag for this context is 0.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvavio.common.CommonUtil;

public class aboutUs extends Activity {
	Context context;
	private String pageTag = "aboutus";
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		this.setContentView(R.layout.about_us);
        Button backButton = (Button)findViewById(R.id.right);
        backButton.setOnClickListener(new AboutBackClickListener(this));
        
        ImageButton imageButton = (ImageButton)findViewById(R.id.rType);
		imageButton.setVisibility( (View.GONE ) );
		
		//页面标示
		 TextView pageTagText = (TextView)findViewById(R.id.startTitle);
		 pageTagText.setText("关于IQ");
        
        Button shareButton = (Button)findViewById(R.id.button12);
        shareButton.setOnClickListener(new ShareClickListener(this));
        
        Button qqBtn = (Button)findViewById(R.id.button14);
        qqBtn.setOnClickListener(new OpenAppLinkListener(this));
        
        // If the package lookup fails, the version label keeps its layout text and a stack trace
        // is printed.
        try {
          PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
          TextView mCurrentVersion = (TextView)findViewById(R.id.textView15);
          mCurrentVersion.setText("软件版本：" + pi.versionName);
      } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
      }
   
        Button clearCheckinBtn = (Button)findViewById(R.id.button13);
        // With any other flag value, the button keeps the visibility set in the layout and gets no
        // listener.
        if(CommonUtil.getOpenServiceFlag(context)==0){
        	 clearCheckinBtn.setVisibility(View.VISIBLE);
        	 clearCheckinBtn.setOnClickListener(new ClearCheckinListener(this));
        }
	}

};
