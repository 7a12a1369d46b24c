/*
 * Timer tick for the loading dialog: each run increments the frame's shared progress and, once
 * progress reaches 100, cancels itself, dismisses the dialog and sets dialogDone.
 */
package com.galvavio.city;

import android.app.ProgressDialog;

import java.util.TimerTask;

final class CityProgressTask extends TimerTask {

	private cityFrame frame; 
	private final ProgressDialog dialog;

	CityProgressTask(cityFrame frame, ProgressDialog dialog) {
		super();
		this.frame = frame;
		this.dialog = dialog;
	}

	public final void run() {
		frame.progress ++;

		if (!frame.dialogDone) {
			cancel();
			dialog.dismiss();
			frame.dialogDone = true;
		}
		// 加载完成时progress被设为200，否则计数到100后关闭对话框
		if (frame.progress >= 100) {
			cancel();
			dialog.dismiss();
			frame.dialogDone = true;
		}
	}
}
