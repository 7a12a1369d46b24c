/*
 * Swipe handler for shopInfoTab_use that moves between its two tabs. A left swipe goes to the next
 * tab with the slide-out animation and checks the matching tab button. A right swipe goes back one
 * tab, or finishes the activity with RESULT_OK when already on the first tab.
 */
package com.galvavio.main;

import android.app.Activity;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.widget.TabHost;

final class ShopTabUseFlingListener extends SimpleOnGestureListener {
	private shopInfoTab_use activity;
	ShopTabUseFlingListener(shopInfoTab_use a)
	{
		this.activity = a;
	}
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		TabHost th = activity.getTabHost();
		try {
			// Swipes that drift more than 250 px vertically are not treated as tab swipes.
			if (Math.abs(e1.getY() - e2.getY()) > 250)
			{
				return false;
			}
			// A left swipe needs more than 120 px and more than 200 px/s horizontal speed. For
			// example, a swipe from x 400 to x 250 covers 150 px and qualifies if fast enough. The
			// activity's currentTab stops at maxTab, which is 1.
			if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200)
			{
			   if(activity.currentTab!=shopInfoTab_use.maxTab)
			   {
				activity.currentTab++;

				th.setCurrentTab(activity.currentTab);
				th.startAnimation(activity.slideOutNext);
				activity.tabButtons[activity.currentTab].setChecked(true);
			   }
			}
			else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200)
			{
				// A right swipe on the first tab leaves the screen instead of changing tabs.
				if(activity.currentTab==0)
				{
					activity.setResult(Activity.RESULT_OK);	
					activity.finish();
				}
				else
				{
				  activity.currentTab--;
				  th.setCurrentTab(activity.currentTab);
				  th.startAnimation(activity.slideInNext);
				  activity.tabButtons[activity.currentTab].setChecked(true);
				}
			}
		} catch (Exception e) {
		}
		// Every path returns false, and any exception raised while switching tabs is discarded.
		return false;

	}
}
