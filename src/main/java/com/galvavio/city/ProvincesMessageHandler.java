/*
 * Turns status messages into toasts on the looper it is given: state -1 shows an error toast,
 * state 1 a completion toast, and other values, including a missing key read as 0, are ignored.
 */
package com.galvavio.city;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class ProvincesMessageHandler extends Handler {

	private ProvincesFrame frame;

	ProvincesMessageHandler(ProvincesFrame frame, Looper looper) {
		super(looper);
		this.frame = frame;
	}

	public final void handleMessage(Message message) {
		switch (message.getData().getInt("state")) {
		case -1: {
			android.widget.Toast toast = Toast.makeText(frame.getApplicationContext(),
					"处理过程发生错误!", Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		case 1:
		{
			android.widget.Toast toast = Toast.makeText(frame.getApplicationContext(),
					"加载完成!", Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		default:
			return;
		}
	}
}
