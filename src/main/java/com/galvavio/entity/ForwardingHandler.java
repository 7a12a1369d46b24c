package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class ForwardingHandler extends Handler {

    private final KeywordCallback callback;

    private UserUpdater owner;

    ForwardingHandler(final UserUpdater owner, final KeywordCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onMessage(msg);
    }

}
