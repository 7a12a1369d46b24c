/*
 * listRequest starts a CitySearchThread whose messages reach the listener through a ResultHandler;
 * it always returns null, and the result arrives later through the listener.
 */
package com.galvavio.entity;

import android.os.Handler;

import java.util.List;

public final class ListService {

    public List listRequest(final List items, final String pageUrl, List listResult, ListResultCallback listener) {

        Handler handler = new ResultHandler(this, listener, listResult);
        CitySearchThread searchThread = new CitySearchThread(this, pageUrl, items, handler);
        searchThread.start();
        return null;
    }
}
