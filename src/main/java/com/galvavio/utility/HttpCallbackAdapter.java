package com.galvavio.utility;

import android.os.Handler;
import android.os.Message;

final class HttpCallbackAdapter extends Handler {
	private HttpDownloader store;
	private final DownloadCallback listener;

	HttpCallbackAdapter(HttpDownloader store, DownloadCallback listener) {
		this.store = store;
		this.listener = listener;
	}

	public final void handleMessage(Message msg) {
	}
}
