package com.galvavio.search;

import android.content.DialogInterface;
import android.content.SharedPreferences;

// OK事件，记录已显示下载提示
final class DownloadPromptSaveListener implements     DialogInterface.OnClickListener {
	DownloadPromptSaveListener(qponSearch searchActivity, SharedPreferences.Editor editor) {
		this.activity = searchActivity;
		this.editor = editor;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		// record that the download prompt has been shown so we don't show it again
		editor.putBoolean("wasshowdownload", true);
		editor.commit();
	}

	private qponSearch activity;
	private final SharedPreferences.Editor editor;
}
