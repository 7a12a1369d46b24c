/*
 * Delivers each message posted to this handler to the list listener, together with the list
 * captured at construction, so the listener can read a request result alongside that list.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class BranchListHandler extends Handler {

    private final ListMessageListener callback;
    private final List items;
    private ResultListRequester requester;

    BranchListHandler(final ResultListRequester requester, final ListMessageListener callback, final List items) {
        this.requester = requester;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onListMessage(msg, items);
    }

}
