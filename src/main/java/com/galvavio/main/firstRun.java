/*
 * First-run guide screen: it marks the first launch as done, then shows a gallery of help images.
 * The 'firsttime' flag is written false before the layout loads, so main.onStart stops launching
 * this screen from then on, even if the guide is left early.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.galvavio.gallery.myGallery;

public class firstRun extends Activity implements AdapterView.OnItemSelectedListener
{
	private String tag = "firstRun";
	public LinearLayout container;
	myGallery gallery;//用于帮助说明的画廊
	@Override
	public void onCreate(Bundle arg0)
	{
		
		
	    super.onCreate(arg0);
	    //设置第一次启动的标记
        SharedPreferences pref = getSharedPreferences("com.galvavio", 0);
        SharedPreferences.Editor ed = pref.edit();
        ed.putBoolean("firsttime", false);
        // commit writes synchronously, so the flag is stored before the gallery is built.
        ed.commit();
		
	    setContentView(R.layout.firsttime);
	    gallery = (myGallery) findViewById(R.id.gallery);
		
        ImageGalleryAdapter ga = new ImageGalleryAdapter(this);
        
	    gallery.setAdapter(ga);
	    
	    gallery.setOnItemSelectedListener(new GuideDotsSelectedListener(this));
	    gallery.setOnTouchListener(new GuideTouchListener(this));
	    gallery.setOnItemClickListener(new GuideItemClickListener(this));
	}
	/**
	 * Empty; the gallery's selection events go to GuideDotsSelectedListener instead of this
	 * activity.
	 */
	@Override
	public void onItemSelected(AdapterView adapterView, View arg1, int pos, long arg3)
	{
	}

	@Override
	public void onNothingSelected(AdapterView arg0)
	{
	}

}
