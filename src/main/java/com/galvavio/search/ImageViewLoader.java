/*
 * Image-load callback that puts each loaded drawable into the ImageView delivered with it.
 */
package com.galvavio.search;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galvavio.utility.ImageLoadCallback;

final class ImageViewLoader implements ImageLoadCallback {
    private BranchUserImageBinder owner;

    ImageViewLoader(BranchUserImageBinder binder) {
        owner = binder;
    }

    public final void onImageLoaded(Drawable drawable, ImageView imageView) {
        imageView.setImageDrawable(drawable);
    }
}
