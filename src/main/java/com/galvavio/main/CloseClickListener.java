package com.galvavio.main;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
		
        CloseClickListener(sys_setting activity) {
            this.activity = activity;
        }
        
        private sys_setting activity;

        public final void onClick(View v) {
            activity.finish();
        }
    }
