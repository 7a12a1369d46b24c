/*
 * Runnable that ImageDownloader posts to WebImageView's handler; it decodes the cached file and
 * sets the resulting bitmap on the downloader's image view.
 */
package com.galvavio.widget;

import android.graphics.BitmapFactory;

import java.io.File;

final class BitmapSetter implements Runnable {
	private final File cacheFile;
	private ImageDownloader downloader;

	BitmapSetter(ImageDownloader downloader, File cacheFile) {
		this.downloader = downloader;
		this.cacheFile = cacheFile;
	}

	public final void run() {
		this.downloader.imageView.setImageBitmap(BitmapFactory
				.decodeFile(this.cacheFile.getAbsolutePath()));
	}
}
