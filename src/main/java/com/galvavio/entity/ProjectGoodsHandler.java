/*
 * Relays each message received by this handler straight to the ProjectGoodsCallback passed in. The
 * callback runs on the thread of the Looper the handler is bound to.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class ProjectGoodsHandler extends Handler {

    private final ProjectGoodsCallback callback;

    private ProjectGoodsLoader loader;

    ProjectGoodsHandler(final ProjectGoodsLoader loader, final ProjectGoodsCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onMessage(msg);
    }

}
