/*
 * Background task that downloads the update package at url into apkPath. run hands the URL to
 * HttpHelper.downloadWithProgress with a FileDownloadListener, which creates, fills and closes the
 * apkFile and outputStream fields kept here and reports the outcome to handler.
 */
package com.galvavio.utility;

import android.app.Activity;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

final class ApkDownloader implements Runnable {
	private final String url;
	private final Activity activity;
	private final Handler handler;
	private final String apkPath;
	/**
	 * Null until FileDownloadListener receives its first data with response 1.
	 */
	File apkFile;
	FileOutputStream outputStream;

	ApkDownloader(String url, Activity activity, Handler handler, String apkPath) {
		this.url = url;
		this.activity = activity;
		this.handler = handler;
		this.apkPath = apkPath;
	}

	public final void run() {
		HttpHelper httpHelper = new HttpHelper(this.url);
		HttpHelper.downloadWithProgress(
				this.url,
				new FileDownloadListener(this, this.handler, this.apkPath));
	}
}
