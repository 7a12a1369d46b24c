/*
 * Handler that passes every message from the registration request to
 * RegisterResultCallback.onRegisterResult on the thread whose looper it was created with.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class RegisterHandler extends Handler {

    private final RegisterResultCallback callback;

    private UserRegistrar registrar;

    RegisterHandler(final UserRegistrar registrar, final RegisterResultCallback callback) {
        this.registrar = registrar;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onRegisterResult(msg);
    }

}
