/*
 * ImageLoadCallback that sets a loaded Drawable on the ImageView delivered with it; the held
 * detail activity is not used by the callback.
 */
package com.galvavio.qpdetail;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galvavio.utility.ImageLoadCallback;

final class ImageViewSetter implements ImageLoadCallback {
	private QPonDetailInfo detailActivity;
	
	ImageViewSetter(QPonDetailInfo activity) {
		detailActivity = activity;
	}
	
	@Override
	public final void onImageLoaded(Drawable drawable, ImageView view) {
		view.setImageDrawable(drawable);
	}
}
