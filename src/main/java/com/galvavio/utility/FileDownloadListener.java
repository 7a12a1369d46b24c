/*
 * Download callback that writes streamed bytes to the file at path and signals the result to a
 * Handler. onData creates the file and stream on the shared ApkDownloader on first use, onError
 * closes and deletes the partial file and sends arg1 = HTTP_NOT_FOUND, and onComplete closes the
 * stream and sends arg2 = HTTP_OK.
 */
package com.galvavio.utility;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

final class FileDownloadListener extends ProgressCallback {
	private ApkDownloader downloader;
	private final Handler handler;
	private final String path;

	FileDownloadListener(ApkDownloader downloader, Handler handler, String path) {
		super();
		this.downloader = downloader;
		this.handler = handler;
		this.path = path;
	}

	public final void onData(int response, byte[] data, int length) {
		try {
			// The file is created only once, and only for response 1; an older file at path is
			// deleted first so writing starts from an empty file.
			if ((downloader.apkFile == null) && (response == 1)) {
				downloader.apkFile = new File(this.path);
				if (downloader.apkFile.exists()) {
					downloader.apkFile.delete();
				}
				downloader.apkFile.createNewFile();
				downloader.outputStream = new FileOutputStream(
						downloader.apkFile);
			}
			// With no stream (no response 1 yet, or creation threw), the data is dropped and the
			// inherited cancel flag is set.
			if (downloader.outputStream != null) {
				File apkFile2 = new File(this.path);
				downloader.outputStream.write(data, 0, length);
			} else {
				this.cancel = true;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			Message message = new Message();
			// A write or create failure is reported as arg1 99; arg2 stays 0, so ApkInstallHandler
			// treats it as a failure.
			message.arg1 = 99;
			this.handler.sendMessage(message);
			this.cancel = true;
		}
	}

	public final void onError(Exception ex) {
		try {
			if (downloader.outputStream != null) {
				downloader.outputStream.close();
				downloader.apkFile.delete();
			}
		} catch (IOException ex1) {
			ex1.printStackTrace();
		}
		Message msg = new Message();
		msg.arg1 = HttpURLConnection.HTTP_NOT_FOUND;
		this.handler.sendMessage(msg);
	}

	public final void onComplete(String data) {
		try {
			// If no stream was ever opened, no success message is sent.
			if (downloader.outputStream != null) {
				downloader.outputStream.close();
				Message msg = new Message();
				msg.arg2 = HttpURLConnection.HTTP_OK;
				this.handler.sendMessage(msg);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
