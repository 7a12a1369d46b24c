/*
 * Forwards every message this handler receives, unchanged, to the GoodsCallback given at
 * construction. The callback runs on the thread whose Looper backs the handler.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class GoodsPageHandler extends Handler {

    private final GoodsCallback callback;

    private GoodsLoader loader;

    GoodsPageHandler(final GoodsLoader loader, final GoodsCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onResult(msg);
    }

}
