/*
 * Forwards every message it handles, unchanged, to the UserUpdateCallback supplied at
 * construction. The callback runs on the thread whose Looper this handler uses.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class UserUpdateHandler extends Handler {

    private final UserUpdateCallback callback;

    private UserUpdater owner;

    UserUpdateHandler(final UserUpdater owner, final UserUpdateCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onMessage(msg);
    }

}
