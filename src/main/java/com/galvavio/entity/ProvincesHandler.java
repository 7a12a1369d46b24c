/*
 * Passes each received message, along with the list captured at construction, to the
 * ProvincesCallback. The callback therefore sees every request result next to that same list.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class ProvincesHandler extends Handler {

    private final ProvincesCallback callback;
    private final List items;
    private ProvincesService service;

    ProvincesHandler(final ProvincesService service, final ProvincesCallback callback, final List items) {
        this.service = service;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onProvincesResult(msg, items);
    }

}
