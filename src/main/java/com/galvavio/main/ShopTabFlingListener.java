/*
 * Gesture listener that turns horizontal flings on a shopInfoTab into tab changes. Leftward flings
 * move forward until shopInfoTab.maxTab. Rightward flings step back, or on tab 0 finish the
 * activity with RESULT_OK. Each switch updates the shared currentTab first, then the TabHost, the
 * animation and the checked tab button.
 */
package com.galvavio.main;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TabHost;

final class ShopTabFlingListener extends GestureDetector.SimpleOnGestureListener {
        ShopTabFlingListener(shopInfoTab shopInfoTab) {
        	super();
            this.tab = shopInfoTab;
        }
        
        private shopInfoTab tab;
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            TabHost tabhost = this.tab.getTabHost();
            try {
                // Flings that drift more than 250 pixels vertically are ignored.
                if (Math.abs(e1.getY() - e2.getY()) > 250.0f) {
                    return false;
                }
                // Leftward case: for example, X going from 400 to 250 travels 150, which is over
                // 120, and it also needs a velocity above 200.
                if (e1.getX() - e2.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
                    if (this.tab.currentTab != shopInfoTab.maxTab) {
                        this.tab.currentTab++;
                        tabhost.setCurrentTab(this.tab.currentTab);
                        
                        tabhost.startAnimation(this.tab.slideOutNext);
                        
                        // tabButtons is indexed by currentTab, so the button order must match the
                        // tab order.
                        this.tab.tabButtons[this.tab.currentTab].setChecked(true);
                    }
                } else if (e2.getX() - e1.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
                    if (this.tab.currentTab == 0) {
                        this.tab.setResult(Activity.RESULT_OK);
                        this.tab.finish();
                    } else {
                        this.tab.currentTab--;
                        tabhost.setCurrentTab(this.tab.currentTab);
                        
                        tabhost.startAnimation(this.tab.slideInNext);
                        this.tab.tabButtons[this.tab.currentTab].setChecked(true);
                    }
                }
            }
            catch (Exception e) {
                return false;
            }
            // Every path returns false, so the fling is never reported as consumed.
            return false;
        }
    }
