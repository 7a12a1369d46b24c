package com.galvavio.entity;

import android.os.Handler;

import java.util.List;

import com.galvavio.utility.HttpHelper;

final class CityRequestThread extends Thread {

    private final String url;
    private final List items;
    private final Handler handler;

    private ProjectListLoader loader;

    CityRequestThread(final ProjectListLoader loader, final String url, final List items, final Handler handler) {
        this.loader = loader;
        this.url = url;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public void run() {
        final HttpHelper helper = new HttpHelper(url);
        GoodsSearchCallback2 responseHandler = new GoodsSearchCallback2(this, handler);
        helper.submitPost(items, responseHandler);
    }
}
