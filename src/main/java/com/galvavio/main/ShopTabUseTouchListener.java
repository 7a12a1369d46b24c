/*
 * Touch handler that passes every touch event to the shopInfoTab_use gestureDetector and returns
 * whether that detector handled it.
 */
package com.galvavio.main;

import android.view.MotionEvent;
import android.view.View;

final class ShopTabUseTouchListener implements View.OnTouchListener {
        ShopTabUseTouchListener(shopInfoTab_use shopInfo) {
        	this.tab = shopInfo;
        }
        
        private shopInfoTab_use tab;
        public final boolean onTouch(View v, MotionEvent event) {
            return tab.gestureDetector.onTouchEvent(event);
        }
    }
