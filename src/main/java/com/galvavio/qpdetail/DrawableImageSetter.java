/*
 * Image-load callback that sets each loaded drawable directly onto the ImageView delivered with
 * it, replacing whatever that view showed before.
 */
package com.galvavio.qpdetail;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galvavio.utility.ImageLoadCallback;

final class DrawableImageSetter implements ImageLoadCallback {
	private QPonDetailInfo_inUse activity;
	
	DrawableImageSetter(QPonDetailInfo_inUse activity) {
		this.activity = activity;
	}
	
	@Override
	public void onImageLoaded(Drawable bitmap, ImageView imageView) {
		imageView.setImageDrawable(bitmap);

	}
}
