/*
 * Touch handler that passes every touch event on its view to the shopInfoTab's gesture detector
 * and returns the detector's answer. It works only after that activity's onCreate has set
 * gestureDetector.
 */
package com.galvavio.main;

import android.view.MotionEvent;
import android.view.View;

final class ShopTabTouchListener implements View.OnTouchListener{
	
	private shopInfoTab tab;
	
	ShopTabTouchListener(shopInfoTab currentTab)
	{
		tab = currentTab;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		// A true result tells the view system that the event was consumed here.
		return tab.gestureDetector.onTouchEvent(event);
	}

}
