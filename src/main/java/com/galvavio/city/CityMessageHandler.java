/*
 * Shows toasts on the main looper for load status messages: bundle state -1 gives an error toast,
 * 1 a completion toast, and any other value, including a missing key read as 0, does nothing.
 */
package com.galvavio.city;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class CityMessageHandler extends Handler {

	private cityFrame frame;

	CityMessageHandler(cityFrame frame, Looper looper) {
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
