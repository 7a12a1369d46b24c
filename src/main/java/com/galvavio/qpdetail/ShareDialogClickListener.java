/*
 * Click handler that opens a single-choice share dialog over the detail screen. It chooses the
 * item array by CommonUtil.getWeiboFlag, stores the shown dialog in shareDialog, and passes itself
 * to DetailShareChoiceListener, whose package-visible fields give it the activity and the dialog.
 */
package com.galvavio.qpdetail;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvavio.R;
import com.galvavio.common.CommonUtil;

final class ShareDialogClickListener implements OnClickListener {
	final QPonDetailInfo detailActivity;
	/**
	 * Replaced on each click; null until the first.
	 */
	AlertDialog shareDialog;
	
	ShareDialogClickListener(QPonDetailInfo activity) {
		detailActivity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		String[] choices;
		if (CommonUtil.getWeiboFlag(detailActivity) == 1) {
			choices = detailActivity.getResources().getStringArray(R.array.share_choice_backsms);
		} else {
			choices = detailActivity.getResources().getStringArray(R.array.share_choice);
		}
		// Item 0 starts checked, and the null Cancel listener just closes the dialog.
		shareDialog = new AlertDialog.Builder(detailActivity)
				.setTitle("请选择分享方式")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(choices, 0, new DetailShareChoiceListener(this))
				.setNegativeButton("取消", null).show();
	}
}
