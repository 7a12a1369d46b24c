/*
 * Runs one POST request off the calling thread. run builds an HttpHelper for the url, posts the
 * items, and gives a BranchListCallback the handler so the outcome can be reported through it.
 * Call start, not run, or the request blocks the caller.
 */
package com.galvavio.entity;

import android.os.Handler;

import java.util.List;

import com.galvavio.utility.HttpHelper;

final class BranchRequestThread extends Thread {

    private final String url;
    private final List items;
    private final Handler handler;

    private ResultListRequester requester;

    BranchRequestThread(final ResultListRequester requester, final String url, final List items, final Handler handler) {
        this.requester = requester;
        this.url = url;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public void run() {
        final HttpHelper helper = new HttpHelper(url);
        BranchListCallback responseHandler = new BranchListCallback(this, handler);
        helper.submitPost(items, responseHandler);
    }
}
