package com.galvavio.entity;

import android.os.Handler;

import java.util.List;

public final class KeywordService {

    public List searchRequest(List items, String pageUrl, KeywordListCallback callback) {
        Handler handler = new KeywordListHandler(this, callback);
        KeywordListThread searchThread = new KeywordListThread(this, pageUrl, items, handler);
        searchThread.start();

        return null;
    }

 
}
