package com.galvavio.main;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
        FinishClickListener(pinglun_submit activity) {
        	this.activity = activity;
        }
        
        
        private pinglun_submit activity;
        public final void onClick(View v) {
        	activity.finish();
        }
    }
