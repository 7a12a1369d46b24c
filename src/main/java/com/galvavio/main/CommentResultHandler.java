package com.galvavio.main;

import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.DiscussAddCallback;
import com.galvavio.utility.ToastUtil;

/**
 * Shows the comment submission result; success finishes the comment activity.
 */
final class CommentResultHandler implements DiscussAddCallback {

	private SubmitClickListener submitListener;
	
	CommentResultHandler(SubmitClickListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public final void onMessage(Message msg) {
		// A status other than 200 shows the error string whose resource id is in arg1;
		// waiting is not reset on this path.
		if (msg.arg2 != 200) {
			ToastUtil.showToast(submitListener.activity, submitListener.activity.getString(msg.arg1),
					Toast.LENGTH_SHORT);
		} else {
			// On status 200, obj holds "true" or "false" as text; anything else counts as failure.
			if (Boolean.valueOf((String) msg.obj)) {
				ToastUtil.showToast(submitListener.activity, "评论成功",
						Toast.LENGTH_LONG);
				submitListener.activity.finish();
			} else {
				ToastUtil.showToast(submitListener.activity, "评论保存失败",
						Toast.LENGTH_LONG);
			}
			// Cleared after a 200 response, whether the save succeeded or not, so the user can
			// submit again.
			submitListener.activity.waiting = false;
		}
	}
}
