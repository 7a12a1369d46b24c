/*
 * Worker thread that downloads url through the HttpDownloader into dirName plus fileName via
 * FileStorage. It then sends the handler one message whose obj is 0 on success, or -1 when
 * saveStream returns null or any exception is thrown. The input stream is closed in finally before
 * the message goes out.
 */
package com.galvavio.utility;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

final class HttpRequestThread extends Thread {
	private final String dirName;
	private final String fileName;
	private final String url;
	private final Handler handler;
	private HttpDownloader downloader;

	HttpRequestThread(HttpDownloader downloader, String dirName, String fileName,
			String url, Handler handler) {
		this.downloader = downloader;
		this.dirName = dirName;
		this.fileName = fileName;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		InputStream isr = null;
		FileStorage fs = null;
		Message msg = new Message();
		try {
			fs = new FileStorage();
			fs.ensureDirectory(this.dirName);
			boolean exists = fs.exists(this.dirName + this.fileName);
			if (exists)
				fs.delete(this.fileName);
			isr = this.downloader.openStream(this.url);
			// A null result from saveStream counts as failure.
			if (fs.saveStream(this.dirName, this.fileName, isr) == null) {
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
		// The message is sent only after the input stream has been closed.
		this.handler.sendMessage(msg);
	}
}
