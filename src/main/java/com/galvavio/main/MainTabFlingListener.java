/*
 * Turns horizontal flings into tab switches for main, moving currentTabIndex one step with
 * wraparound and checking the matching radio button. A fling counts only if it starts at or below
 * main.topBoundary, drifts at most 250 pixels vertically, travels over 120 pixels sideways and
 * exceeds 200 pixels per second horizontally.
 */
package com.galvavio.main;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TabHost;

final class MainTabFlingListener extends GestureDetector.SimpleOnGestureListener {

	private main mainActivity;
	
	MainTabFlingListener(main mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		TabHost tabHost = this.mainActivity.getTabHost();
		try {
			if (e1.getY() < this.mainActivity.topBoundary
					|| Math.abs(e1.getY() - e2.getY()) > 250) {
				return false;
			} else {
				// Example: a fling from x 400 to x 250 with velocityX -800 moves 150 pixels left
				// fast enough, so the index goes up by one, or from lastTabIndex back to 0.
				if (e1.getX() - e2.getX() > 120
						&& Math.abs(velocityX) > 200) {
					// Fling left
					if (this.mainActivity.currentTabIndex == main.lastTabIndex) {
						this.mainActivity.currentTabIndex = 0;
					} else {
						this.mainActivity.currentTabIndex++;
					}
					tabHost.setCurrentTab(this.mainActivity.currentTabIndex);
					this.mainActivity.tabButtons[this.mainActivity.currentTabIndex]
							.setChecked(true);
				} else if (e2.getX() - e1.getX() > 120
						&& Math.abs(velocityX) > 200) {
					// Fling right
					if (this.mainActivity.currentTabIndex == 0) {
						this.mainActivity.currentTabIndex = main.lastTabIndex;
					} else {
						this.mainActivity.currentTabIndex--;
					}
					tabHost.setCurrentTab(this.mainActivity.currentTabIndex);
					this.mainActivity.tabButtons[this.mainActivity.currentTabIndex]
							.setChecked(true);
				} else {
					return false;
				}
				return false;
			}
		} catch (Exception e) {}
		// An exception thrown during the switch is swallowed; every path returns false, so a fling
		// is never reported as consumed.
		return false;
	}
}
