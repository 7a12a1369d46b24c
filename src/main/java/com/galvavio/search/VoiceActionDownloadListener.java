/*
 * Confirm action that opens a fixed download address as an ACTION_VIEW intent, leaving it to
 * whichever installed app handles that link.
 */
package com.galvavio.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// OK事件，下载《Google 语音识别》
final class VoiceActionDownloadListener implements     DialogInterface.OnClickListener {
	VoiceActionDownloadListener(qponSearch searchActivity) {
		this.activity = searchActivity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		Uri uri = Uri.parse("http://www.download.example/Google_Voice_Actions_v2_14.apk"); 
		Intent	intent = new Intent(Intent.ACTION_VIEW, uri);			  
		activity.startActivity(intent);
	}

	private qponSearch activity;
}
