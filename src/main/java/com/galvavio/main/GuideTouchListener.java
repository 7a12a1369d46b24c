/*
 * Ends the guide when the screen is touched while the gallery's sixth item (index 5) is selected,
 * returning result code 123 to the caller; otherwise the touch is not consumed, so the gallery
 * keeps handling it.
 */
package com.galvavio.main;

import android.view.MotionEvent;
import android.view.View;

final class GuideTouchListener implements View.OnTouchListener {
        GuideTouchListener(firstRun firstRun) {
        	this.activity = firstRun;
        }

        private firstRun activity;
        public final boolean onTouch(View v, MotionEvent event) {
        	
            int idx = activity.gallery.getSelectedItemPosition();
            if (idx == 5) {
            	activity.setResult(123);
            	activity.finish();
            	return true;
            }
            return false;
        }
    }
