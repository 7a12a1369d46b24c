/*
 * Runs one city search request off the caller's thread: run builds an HttpHelper for the stored
 * URL and posts the stored parameter list. The reply goes to a CityResultCallback built from this
 * thread and the handler, so start one thread per search.
 */
package com.galvavio.entity;

import android.os.Handler;

import com.galvavio.utility.HttpHelper;

import java.util.List;

/**
 * Worker thread that posts one city search and hands the response to CityResultCallback.
 */
final class CitySearchThread extends Thread {
private ListService repository;
private final String url;
private final List params;
private final Handler handler;

    CitySearchThread(ListService repository, String url,
            List params, Handler handler)
    {
        this.repository = repository;
        this.url = url;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        HttpHelper helper = new HttpHelper(url);
        helper.submitPost(params, new CityResultCallback(this, handler));
    }
}
