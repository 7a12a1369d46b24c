package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class RegisterHandler extends Handler {

    private final SearchCallback callback;

    private UserRegistrar registrar;

    RegisterHandler(final UserRegistrar registrar, final SearchCallback callback) {
        this.registrar = registrar;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onSearchResult(msg);
    }

}
