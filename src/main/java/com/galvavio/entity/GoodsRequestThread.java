/*
 * Background thread that posts the given items to url and leaves the reply to a
 * GoodsResponseHandler, which gets the handler for the result. Unlike GoodsLoaderThread it neither
 * reads nor writes the cache.
 */
package com.galvavio.entity;

import android.os.Handler;

import java.util.List;

import com.galvavio.utility.HttpHelper;

final class GoodsRequestThread extends Thread {

    private final String url;
    private final List items;
    private final Handler handler;

    private GoodsLoader loader;

    GoodsRequestThread(final GoodsLoader loader, final String url, final List items, final Handler handler) {
        this.loader = loader;
        this.url = url;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public void run() {
        final HttpHelper helper = new HttpHelper(url);
        GoodsResponseHandler responseHandler = new GoodsResponseHandler(this, handler);
        helper.submitPost(items, responseHandler);
    }
}
