/*
 * Handler that forwards every message from the discussion post request to
 * DiscussAddCallback.onMessage, on the thread whose looper the handler was created with.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class DiscussHandler extends Handler {

    private final DiscussAddCallback callback;
    private UserDiscussService service;


    DiscussHandler(final UserDiscussService service, final DiscussAddCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onMessage(msg);
    }

}
