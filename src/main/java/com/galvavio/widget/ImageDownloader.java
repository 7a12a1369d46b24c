/*
 * Background task that fetches url with an Apache HttpClient GET and copies the body into
 * cacheFile. It then posts a BitmapSetter to the view's handler, so the bitmap is set on that
 * handler's thread. IO errors during the request are swallowed and the setter is still posted; a
 * failure to open the cache file, or any other exception, is logged and skips the update.
 */
package com.galvavio.widget;

import android.util.Log;

import com.galvavio.utility.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ImageDownloader implements Runnable {
	final WebImageView imageView;
	private final String url;
	private final File cacheFile;

	ImageDownloader(WebImageView imageView, String url, File cacheFile) {
		this.imageView = imageView;
		this.url = url;
		this.cacheFile = cacheFile;
	}

	public void run() {
		try {
			String uri = this.url;
			FileOutputStream out = new FileOutputStream(this.cacheFile);
			HttpEntity entity = null;
			InputStream in = null;
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet getRequest = new HttpGet(uri);
				HttpResponse response = client.execute(getRequest);
				entity = response.getEntity();
				in = entity.getContent();
				StreamUtils.copy(in, out);
			} catch (IOException ex) {
			} finally {
				// consumeContent releases the response body; in and out are closed even when the
				// request failed.
				if (entity != null) {
					try {
						entity.consumeContent();
					} catch (IOException ex) {
					}
				}
				IOUtils.closeQuietly(in);
				IOUtils.closeQuietly(out);
			}
			// Also runs after a failed download, so the view decodes whatever was written,
			// possibly an empty or partial file.
			this.imageView.handler.post(new BitmapSetter(this, this.cacheFile));
		} catch (Exception ex) {
			Log.e(WebImageView.TAG, "download iocn image error", ex);
		}
	}
}
