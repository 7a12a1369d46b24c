package com.galvavio.entity;

import android.os.Handler;

import java.util.List;

public final class ListService {

    public List listRequest(final List items, final String pageUrl, List listResult, ListResultCallback listener) {

        Handler handler = new ResultHandler(this, listener, listResult);
        ShopSearchThread searchThread = new ShopSearchThread(this, pageUrl, items, handler);
        searchThread.start();
        return null;
    }
}
