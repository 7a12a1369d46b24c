/*
 * Click handler for the in-use screen's share view. It reads the weibo flag from CommonUtil to
 * choose between the share_choice_backsms and share_choice arrays, shows them as a single-choice
 * dialog with item 0 preselected and a plain Cancel button, and stores that dialog so
 * UseShareChoiceListener can close it after a pick.
 */
package com.galvavio.qpdetail;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvavio.R;
import com.galvavio.common.CommonUtil;

/**
 * Builds the share dialog for the in-use screen; UseShareChoiceListener dismisses it through this
 * holder.
 */
final class UseShareDialogClickListener implements OnClickListener {
	final QPonDetailInfo_inUse inUseActivity;
	/**
	 * Replaced on every click, so it refers to the latest dialog; null before the first click.
	 */
	AlertDialog shareDialog;
	
	UseShareDialogClickListener(QPonDetailInfo_inUse activity) {
		inUseActivity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		String[] choices;
		// Only a flag of exactly 1 switches arrays; any other value, e.g. 0, uses share_choice.
		if (CommonUtil.getWeiboFlag(inUseActivity) == 1) {
			choices = inUseActivity.getResources().getStringArray(R.array.share_choice_backsms);
		} else {
			choices = inUseActivity.getResources().getStringArray(R.array.share_choice);
		}
		shareDialog = new AlertDialog.Builder(inUseActivity)
				.setTitle("请选择分享方式")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(choices, 0, new UseShareChoiceListener(this))
				.setNegativeButton("取消", null).show();
	}
}
