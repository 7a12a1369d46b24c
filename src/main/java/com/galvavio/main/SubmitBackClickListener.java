/*
 * Click handler that closes the pinglun_submit activity it was built with by calling finish.
 */
package com.galvavio.main;

import android.view.View;

final class SubmitBackClickListener implements View.OnClickListener {
        SubmitBackClickListener(pinglun_submit activity) {
        	this.activity = activity;
        }
        
        
        private pinglun_submit activity;
        public final void onClick(View v) {
        	activity.finish();
        }
    }
