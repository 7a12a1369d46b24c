/*
 * Click handler that closes the sys_setting activity it was built with by calling finish on it.
 */
package com.galvavio.main;

import android.view.View;

final class SettingBackClickListener implements View.OnClickListener{
		
        SettingBackClickListener(sys_setting activity) {
            this.activity = activity;
        }
        
        private sys_setting activity;

        public final void onClick(View v) {
            activity.finish();
        }
    }
