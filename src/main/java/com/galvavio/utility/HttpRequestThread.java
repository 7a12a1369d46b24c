package com.galvavio.utility;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

final class HttpRequestThread extends Thread {
	private final String url;
	private final String fileName;
	private final String path;
	private final Handler handler;
	private HttpDownloader store;

	HttpRequestThread(HttpDownloader store, String url, String fileName,
			String path, Handler handler) {
		this.store = store;
		this.url = url;
		this.fileName = fileName;
		this.path = path;
		this.handler = handler;
	}

	@Override
	public final void run() {
		InputStream isr = null;
		FileStorage fs = null;
		Message msg = new Message();
		try {
			fs = new FileStorage();
			fs.ensureDirectory(this.url);
			boolean exists = fs.exists2(this.url + this.fileName);
			if (exists)
				fs.delete(this.fileName);
			isr = this.store.openStream(this.path);
			if (fs.saveStream(this.url, this.fileName, isr) == null) {
				msg.obj = Integer.valueOf(-1);
			} else {
				msg.obj = Integer.valueOf(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			msg.obj = Integer.valueOf(-1);
		} finally {
			if (isr != null)
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		this.handler.sendMessage(msg);
	}
}
