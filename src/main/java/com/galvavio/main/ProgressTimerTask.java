/*
 * Counts Timer ticks on the activity. Once the activity's waiting flag is false, or 100 ticks have
 * passed (about 20 seconds at the 200 ms period SubmitClickListener uses), it cancels itself,
 * dismisses the dialog and sets waiting back to true.
 */
package com.galvavio.main;

import android.app.ProgressDialog;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
        ProgressTimerTask(pinglun_submit activity, ProgressDialog dlg) {
        	this.activity = activity;
        	this.dialog = dlg;
        }
        
        private final ProgressDialog dialog;
        private pinglun_submit activity;
        public final void run() {
            activity.tickCount++;
            if (!activity.waiting) {
            	cancel();
            	dialog.dismiss();
            	activity.waiting = true;
            }
            if (activity.tickCount >= 100){
            	cancel();
            	dialog.dismiss();
            	activity.waiting = true;
            }
            
        }
    }
