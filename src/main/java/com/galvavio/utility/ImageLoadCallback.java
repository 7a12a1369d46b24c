/*
 * Callback that receives a loaded Drawable together with the ImageView it is meant for.
 */
package com.galvavio.utility;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoadCallback {
	void onImageLoaded(Drawable drawable, ImageView imageView);
}
