/*
 * Handler that finishes an update download. A message with arg2 equal to HTTP_OK opens the
 * downloaded file with the system viewer, and any other message shows a long failure toast and
 * finishes the activity; both paths then dismiss the shared progress dialog.
 */
package com.galvavio.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.net.HttpURLConnection;

final class ApkInstallHandler extends Handler {
	private final String apkPath;
	private final Activity activity;
	private final boolean finishOnFail;

	ApkInstallHandler(String apkPath, Activity activity) {
		this.apkPath = apkPath;
		this.activity = activity;
		this.finishOnFail = true;
	}

	public final void handleMessage(Message msg) {
		// FileDownloadListener sets arg2 only on completion, and its error messages set arg1 and
		// leave arg2 at 0, so errors take the failure branch.
		if (msg.arg2 == HttpURLConnection.HTTP_OK) {
			File apkFile = new File(apkPath);
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The MIME type is looked up from the file's extension, so the viewer is chosen by the
			// .apk suffix of apkPath.
			intent.setDataAndType(
					Uri.fromFile(apkFile),
					MimeTypeMap.getSingleton().getMimeTypeFromExtension(
							MimeTypeMap.getFileExtensionFromUrl(apkFile
									.getPath())));
			this.activity.startActivity(intent);
		} else {
			Toast.makeText(this.activity, "新版本更新失败", Toast.LENGTH_LONG).show();
			if (this.finishOnFail)
				this.activity.finish();
		}
		ToastUtil.dismissProgressDialog();
	}
}
