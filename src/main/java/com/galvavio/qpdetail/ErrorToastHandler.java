/*
 * Main-looper handler for project_qponList that reads the int under "state" from each message's
 * data and shows a long error toast only for -1.
 */
package com.galvavio.qpdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class ErrorToastHandler extends Handler {
	private project_qponList activity;
	
	ErrorToastHandler(project_qponList activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}
	
  @Override
  public void handleMessage(Message msg) {
      Bundle bundle = msg.getData();
      // Any other state, such as the 1 sent by ProjectLoadThread, falls through with no effect; a
      // missing key reads as 0.
      switch (bundle.getInt("state")) {
          case -1:
        	  Toast.makeText(activity.getApplicationContext(), "处理过程发生错误!", Toast.LENGTH_LONG).show();
              break;
      }
  }
}
