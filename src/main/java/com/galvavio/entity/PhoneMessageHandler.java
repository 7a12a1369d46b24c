/*
 * Handler that hands every message from the message submission request to
 * MessageSubmitCallback.onMessage on the thread whose looper it was created with.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class PhoneMessageHandler extends Handler {

    private final MessageSubmitCallback callback;
    private MessageService service;

    PhoneMessageHandler(final MessageService service, final MessageSubmitCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onMessage(msg);
    }
}
