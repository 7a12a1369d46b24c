/*
 * Background job run on SerialTaskExecutor. It obtains a drawable for one URL, stores a soft
 * reference to it in the loader's cache, and posts it to the handler as a message with what 0, so
 * the callback runs on the handler's thread.
 */
package com.galvavio.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.galvavio.R;
import com.galvavio.entity.ServerApi;

import java.lang.ref.SoftReference;

/**
 * <br>功能简述:图片加载任务类
 */
final class ImageLoadTask implements Runnable {
    private final Handler handler;

    private final String imageUrl;
    private final Context context;
    private final String cacheKey;
    private final String saveDir;
    private AsyncImageLoader loader;

    /**
     * 构造方法
     */
    ImageLoadTask(AsyncImageLoader loader, String imageUrl, Context context,
            String cacheKey, Handler handler, String saveDir) {
        this.loader = loader;
        this.imageUrl = imageUrl;
        this.context = context;
        this.cacheKey = cacheKey;
        this.handler = handler;
        this.saveDir = saveDir;
    }

    @Override
    public final void run() {
        // A null or blank URL skips loading and uses R.drawable.default_img. With a null URL the
        // key becomes "null" plus the type, e.g. "nullthumb".
        if (imageUrl == null || imageUrl.trim().length() == 0) {
            // imageUrl为空则使用默认图片
            Drawable defaultImg = context.getResources().getDrawable(
                    R.drawable.default_img);
            loader.cache.put(imageUrl + cacheKey, new SoftReference<Drawable>(defaultImg));
            handler.sendMessage(handler.obtainMessage(0, defaultImg));
            return;
        }
        // 加载图片
        ServerApi api = new ServerApi();
        // loadBitmap receives the URL with cacheKey appended, the same string that serves as the
        // cache key.
        Bitmap bm = api.loadBitmap(imageUrl + cacheKey, saveDir, context);
        
        BitmapDrawable drawable = new BitmapDrawable(bm);
        // 缓存图片
        loader.cache.put(imageUrl + cacheKey, new SoftReference<Drawable>(drawable));
        // 通知UI图像已加载
        handler.sendMessage(handler.obtainMessage(0, drawable));
    }

}
