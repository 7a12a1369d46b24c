/*
 * Click handler that opens a warning dialog using the settings activity's context. Confirming
 * hands off to ClearDataConfirmListener, and cancelling hands off to NoOpClickListener; both are
 * given this listener.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.app.AlertDialog;
import android.view.View;

//清除缓存确认
final class ClearCacheClickListener implements View.OnClickListener {
	/**
	 * Owning activity, whose context field hosts the dialog.
	 */
	final sys_setting activity;
	ClearCacheClickListener(sys_setting activity) {
		this.activity = activity;
	}
	 public final void onClick(View v) {
	      new AlertDialog.Builder(this.activity.context)
	        .setTitle(R.string.exit_confirm_dialog_title)
	        .setIcon(R.drawable.dialog_warning)
	        .setMessage(R.string.exit_confirm_dialog_msg)
	        .setPositiveButton(R.string.clear_data_confirm, new ClearDataConfirmListener(this))
	        .setNegativeButton(R.string.cancel, new NoOpClickListener(this))
	        .show();
	    }
}
