package com.galvavio.search;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galvavio.utility.ImageLoadCallback;

final class ImageViewLoader implements ImageLoadCallback {
    private SearchAdapter owner;

    ImageViewLoader(SearchAdapter owner2) {
        owner = owner2;
    }

    public final void imageLoaded(Drawable drawable, ImageView imageView) {
        imageView.setImageDrawable(drawable);
    }
}
