/*
 * Delivers a loaded image to the thread that created this Handler. ImageLoadTask posts a message
 * whose obj is the Drawable, and handleMessage passes it, with the stored ImageView, to the
 * callback.
 */
package com.galvavio.utility;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * <br>功能简述:图片加载处理器
 */
final class ImageLoadHandler extends Handler {

    private final String cacheKey;
    private final ImageLoadCallback callback;
    private final ImageView imageView;
    private AsyncImageLoader loader;

    /**
     * 构造方法
     */
    ImageLoadHandler(AsyncImageLoader loader, ImageLoadCallback callback,
            String cacheKey, ImageView imageView) {
        this.loader = loader;
        this.callback = callback;
        this.cacheKey = cacheKey;
        this.imageView = imageView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.obj must be a Drawable, or the cast throws.
        callback.onImageLoaded((Drawable) msg.obj, imageView);
    }

}
