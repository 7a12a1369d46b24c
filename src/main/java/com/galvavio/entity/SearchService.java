package com.galvavio.entity;

import android.os.Handler;

import java.util.List;

public final class SearchService {

    public List searchRequest(List items, String pageUrl, PhoneMessageCallback callback) {
        Handler handler = new ListenerHandler(this, callback);
        SearchThread2 searchThread = new SearchThread2(this, pageUrl, items, handler);
        searchThread.start();

        return null;
    }

 
}
