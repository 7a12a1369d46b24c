/*
 * Returns an image from an in-memory soft-reference cache when the reference still holds it;
 * otherwise it queues a background load whose result reaches the callback later. ImageLoadTask
 * fills the cache by writing to this field directly.
 */
package com.galvavio.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * <br>功能简述:异步图片加载类
 */
public final class AsyncImageLoader {
    /** 缓存 */
    Map<String, SoftReference<Drawable>> cache = 
        new HashMap<String, SoftReference<Drawable>>();

    private String tag = "asyncimageloader";
    
    /**
     * 加载图片
     * @return Drawable
     */
    public final Drawable loadDrawable(String imageUrl, ImageView imageView,
            Context context, String saveDir, String type,
            ImageLoadCallback callback) {
        // Keys are the URL with the type appended: "a.png" with type "thumb" gives "a.pngthumb".
        // ImageLoadTask stores entries under the same concatenation.
        if (cache.containsKey(imageUrl + type)) {
            // 如果缓存存在
            SoftReference<Drawable> softReference = cache.get(imageUrl + type);
            if (softReference.get() != null) {
                // 如果软引用有值
                Drawable drawable = softReference.get();
                if (drawable != null) {
                    // 如果图片不空
                    callback.onImageLoaded(drawable, imageView);
                    return drawable;
                }
            }
        }
        // On a miss, the callback runs later through this handler, which is bound to the calling
        // thread's Looper, and null is returned. On a hit, the callback runs synchronously and the
        // drawable is returned.
        Handler handler = new ImageLoadHandler(this, callback, imageUrl, imageView);
        SerialTaskExecutor.getInstance().execute(
                new ImageLoadTask(this, imageUrl, context, type, handler, saveDir));

        return null;
    }

}
