/*
 * Closes the guide activity when the gallery item at position 5, the sixth item, is clicked;
 * clicks on any other position are ignored.
 */
package com.galvavio.main;

import android.view.View;
import android.widget.AdapterView;

final class GuideItemClickListener implements AdapterView.OnItemClickListener {
        GuideItemClickListener(firstRun activity) {
        	this.activity = activity;
        }
        
        private firstRun activity;
        public final void onItemClick(AdapterView parent, View v, int position, long id) {
            if (position == 5) {
            	activity.finish();
            }
        }
    }
