/*
 * Handler that passes every message from a branch user search to
 * BranchUserCallback.onBranchUsersLoaded on the thread whose looper it was created with.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class SearchHandler extends Handler {

    private final BranchUserCallback callback;

    private BranchUserLoader loader;

    SearchHandler(final BranchUserLoader loader, final BranchUserCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onBranchUsersLoaded(msg);
    }

}
