/*
 * DownloadCallback handed to HttpDownloader by ImageDownloadThread, holding the thread that
 * started the download.
 */
package com.galvavio.qpdetail;

import com.galvavio.utility.DownloadCallback;

final class ImageDownloadCallback implements DownloadCallback {
	private ImageDownloadThread downloadThread;
	
	ImageDownloadCallback(ImageDownloadThread holder) {
		downloadThread = holder;
	}

}
