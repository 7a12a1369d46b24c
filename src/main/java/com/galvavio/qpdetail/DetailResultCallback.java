/*
 * ResultCallback for the detail screen that ignores successful results and shows a short toast for
 * any other status.
 */
package com.galvavio.qpdetail;

import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.ResultCallback;
import com.galvavio.utility.ToastUtil;

final class DetailResultCallback implements ResultCallback {
	private QPonDetailInfo detailActivity;

	DetailResultCallback(QPonDetailInfo activity) {
		detailActivity = activity;
	}
	
	@Override
	public final void handleResult(Message message) {
		// arg2 carries the status; any value other than 200 treats arg1 as a string resource id to
		// display.
		if (message.arg2 != 200) {
			ToastUtil.showToast(detailActivity, detailActivity.getString(message.arg1), Toast.LENGTH_SHORT);
		}
	}

}
