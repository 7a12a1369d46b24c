/*
 * Posts the keyword request on a background thread: run creates an HttpHelper for the stored URL
 * and submits the stored parameters. A KeywordResponseHandler, given this thread and the handler,
 * receives the outcome.
 */
package com.galvavio.entity;

import android.os.Handler;

import com.galvavio.utility.HttpHelper;

import java.util.List;

final class KeywordListThread extends Thread {
private KeywordService repository;
private final String url;
private final List params;
private final Handler handler;

    KeywordListThread(KeywordService service, String url,
            List params, Handler handler)
    {
        this.repository = service;
        this.url = url;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public final void run() {
        HttpHelper helper = new HttpHelper(url);
        
        helper.submitPost(params, new KeywordResponseHandler(this, handler));
    }
}
