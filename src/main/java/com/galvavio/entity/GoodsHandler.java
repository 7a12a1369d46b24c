/*
 * Handler that passes every message from a goods request to GoodsCallback.onResult on the thread
 * whose looper it was created with.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class GoodsHandler extends Handler {

    private final GoodsCallback callback;

    private GoodsLoader loader;

    GoodsHandler(final GoodsLoader loader, final GoodsCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onResult(msg);
    }

}
