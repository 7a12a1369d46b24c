/*
 * Saves the picture-display switch as isPic in the com.galvavio preferences, then broadcasts the
 * new value with action com.galvavio.pic so other components can react without rereading
 * preferences.
 */
package com.galvavio.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class PicCheckedListener implements CompoundButton.OnCheckedChangeListener {

        PicCheckedListener(sys_setting activity) {
            this.activity = activity;
        }
        
        private sys_setting activity;
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SharedPreferences sharedpreferences = activity.getSharedPreferences("com.galvavio", 0);
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            if (isChecked) {
                editor.putBoolean("isPic", true);
            } else {
                editor.putBoolean("isPic", false);
            }
            editor.commit();
            
            // commit has finished before this broadcast is sent, so a receiver that does read the
            // preference sees the new value.
            Intent intent = new Intent();
            intent.setAction("com.galvavio.pic");
            intent.putExtra("isPic", isChecked);
            activity.sendBroadcast(intent);
        }
    }
