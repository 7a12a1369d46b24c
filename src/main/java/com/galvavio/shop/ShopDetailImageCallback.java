/*
 * Image load callback that puts a loaded drawable into its target view and does nothing when
 * either the drawable or the view is null.
 */
package com.galvavio.shop;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galvavio.utility.ImageLoadCallback;

/**
 * 异步加载商家样品图片。
 *
 */
final class ShopDetailImageCallback implements ImageLoadCallback {
	private ShopDetailInfo info;

	ShopDetailImageCallback(final ShopDetailInfo activity) {
		this.info = activity;
	}

	@Override
	public final void onImageLoaded(final Drawable result,
			final ImageView imageView) {
		if (result != null) {
			if (imageView != null) {
				imageView.setImageDrawable(result);
			}
		}
	}
}
