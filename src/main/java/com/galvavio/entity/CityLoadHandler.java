package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class CityLoadHandler extends Handler {

    private final MessageListener2 callback;

    private ProjectListLoader loader;

    CityLoadHandler(final ProjectListLoader loader, final MessageListener2 callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onMessage(msg);
    }

}
