/*
 * Dialog button handler that finishes the pinglun_submit activity whichever button was pressed,
 * since the which argument is ignored.
 */
package com.galvavio.main;

import android.content.DialogInterface;

final class SubmitFinishDialogListener implements DialogInterface.OnClickListener {
        SubmitFinishDialogListener(pinglun_submit activity) {
        	this.activity = activity;
        }
        
        private pinglun_submit activity;
        public final void onClick(DialogInterface dialog, int which) {
        	activity.finish();
        }
    }
