/*
 * Sends the items as a POST to the url from a background thread. Each run creates its own
 * HttpHelper and hands a ProvincesListCallback the handler, so results can be reported through it.
 * Use start so the request does not block the caller.
 */
package com.galvavio.entity;

import android.os.Handler;

import java.util.List;

import com.galvavio.utility.HttpHelper;

final class ProvincesRequestThread extends Thread {

    private final String url;
    private final List items;
    private final Handler handler;

    private ProvincesService service;

    ProvincesRequestThread(final ProvincesService service, final String url, final List items, final Handler handler) {
        this.service = service;
        this.url = url;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public void run() {
        final HttpHelper helper = new HttpHelper(url);
        ProvincesListCallback responseHandler = new ProvincesListCallback(this, handler);
        helper.submitPost(items, responseHandler);
    }
}
