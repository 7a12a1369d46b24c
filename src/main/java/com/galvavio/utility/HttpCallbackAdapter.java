package com.galvavio.utility;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class HttpCallbackAdapter extends Handler {
	private HttpDownloader downloader;
	private final DownloadCallback listener;

	HttpCallbackAdapter(HttpDownloader downloader, DownloadCallback listener) {
		// downloads are started from worker threads, which have no looper of their own
		super(Looper.getMainLooper());
		this.downloader = downloader;
		this.listener = listener;
	}

	public final void handleMessage(Message msg) {
	}
}
