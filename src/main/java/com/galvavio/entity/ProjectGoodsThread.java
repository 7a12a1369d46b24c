/*
 * Performs a POST of the given items to the url on its own thread. The ProjectGoodsResponseHandler
 * built in run receives the reply and the supplied handler, so results can be reported back
 * through that handler. Start the thread rather than calling run directly.
 */
package com.galvavio.entity;

import android.os.Handler;

import java.util.List;

import com.galvavio.utility.HttpHelper;

final class ProjectGoodsThread extends Thread {

    private final String url;
    private final List items;
    private final Handler handler;

    private ProjectGoodsLoader loader;

    ProjectGoodsThread(final ProjectGoodsLoader loader, final String url, final List items, final Handler handler) {
        this.loader = loader;
        this.url = url;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public void run() {
        final HttpHelper helper = new HttpHelper(url);
        ProjectGoodsResponseHandler responseHandler = new ProjectGoodsResponseHandler(this, handler);
        helper.submitPost(items, responseHandler);
    }
}
