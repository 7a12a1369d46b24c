/*
 * Background thread that passes one image URL to HttpDownloader.fetchAsync, with an
 * ImageDownloadCallback bound to itself; any exception is printed to standard output.
 */
package com.galvavio.qpdetail;

import com.galvavio.utility.HttpDownloader;

/**
 * Saves one image under galvavio/ as fileName plus ".png".
 */
final class ImageDownloadThread extends Thread {
	private QPonDetailInfo detailActivity;
	private String imageUrl = "";
	private String sizeParam = "";
	private String fileName = "";// 只保存文件名，不需要扩展名。

	ImageDownloadThread(QPonDetailInfo activity, String url, String sizeParam, String fName) {
		detailActivity = activity;
		this.imageUrl = url;
		this.sizeParam = sizeParam;
		this.fileName = fName;
	}

    @Override
	public final void run() {
		try {
			HttpDownloader httpDown = new HttpDownloader();
			httpDown.fetchAsync(imageUrl, "galvavio/",
					fileName + ".png" , new ImageDownloadCallback(this));
		} catch (Exception e) {
			// Failures are only printed; run returns normally and the detail activity is not told.
			System.out.println(e.getMessage());
		}
	}
}
