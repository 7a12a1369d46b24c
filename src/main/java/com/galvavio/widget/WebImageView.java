/*
 * ImageView that shows an image from a local cache file and downloads it from url on
 * ConcurrentTaskExecutor when the file is missing. The download runs in ImageDownloader, which
 * posts a BitmapSetter back through the handler field to set the bitmap.
 */
package com.galvavio.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.galvavio.utility.ConcurrentTaskExecutor;

import java.io.File;

public class WebImageView extends ImageView {
	static final String TAG = WebImageView.class.getName();
	/**
	 * Created along with the view, so it is bound to the thread that constructs the view;
	 * ImageDownloader posts its result here.
	 */
	Handler handler = new Handler();

	public WebImageView(Context context) {
		super(context);
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url, File cacheFile) {
		Log.d(TAG, "load iamge,url:" + url + ",cacheFile:"
				+ cacheFile.getAbsolutePath());
		// The cache folder is created first so the downloader can open cacheFile for writing.
		File parentFolder = cacheFile.getParentFile();
		if (!parentFolder.exists()) {
			parentFolder.mkdirs();
		}
		// A cached file is decoded at once on the calling thread; otherwise the current image
		// stays until the download finishes.
		if (cacheFile.exists()) {
			setImageBitmap(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
		} else
			ConcurrentTaskExecutor.getInstance().execute(
					new ImageDownloader(this, url, cacheFile));
	}
}
