/*
 * Image-load callback for the favorite-shop detail icon: it puts the loaded drawable into the
 * target view and ignores the call when either the drawable or the view is null.
 */
package com.galvavio.fav;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galvavio.utility.ImageLoadCallback;

final class FavShopImageCallback implements
		ImageLoadCallback {
	FavShopImageCallback(myFavShopDetailInfo myfavshopdetailinfo) {
		info = myfavshopdetailinfo;
	}

	@Override
	public final void onImageLoaded(Drawable imageBitmap, ImageView imageView) {
		if ((imageBitmap != null) && (imageView != null)) {
			imageView.setImageDrawable(imageBitmap);
		}
	}

	private myFavShopDetailInfo info;
}
