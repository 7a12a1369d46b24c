package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class CityListHandler extends Handler {

    private final KeywordCallback2 callback;
    private final List items;
    private SearchService2 service;

    CityListHandler(final SearchService2 service, final KeywordCallback2 callback, final List items) {
        this.service = service;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onKeywordResult(msg, items);
    }

}
