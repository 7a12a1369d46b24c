/*
 * Persists the auto-remind switch: each toggle writes the checked state as the boolean autoremind
 * in the app's com.galvavio preferences.
 */
package com.galvavio.main;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class AutoRemindCheckedListener implements CompoundButton.OnCheckedChangeListener {

        AutoRemindCheckedListener(sys_setting activity) {
            this.activity = activity;
        }
        
        private sys_setting activity;
        
        /**
         * Both branches store isChecked itself. commit writes synchronously, so the value is saved
         * by the time this method returns.
         */
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("com.galvavio", 0);
            android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
            if (isChecked) {
                editor.putBoolean("autoremind", true);
            } else {
                editor.putBoolean("autoremind", false);
            }
            editor.commit();
        }
    }
