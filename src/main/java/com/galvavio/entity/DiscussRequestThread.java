/*
 * Background thread that posts a discussion entry to the server. It packs branch id, phone id,
 * content, scores and phone user id into five form pairs, posts them to the URL held by the owning
 * UserDiscussService, and lets a ResponseCallback report the outcome to the handler.
 */
package com.galvavio.entity;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.galvavio.utility.HttpHelper;
import com.galvavio.utility.ProgressCallback;

final class DiscussRequestThread extends Thread {

    private final String scores;
    private final String phoneId;
    private final String content;
    private final String branchId;
    private final Handler handler;
    private final String phoneUserId;

    private UserDiscussService service;

    DiscussRequestThread(final UserDiscussService service, final String branchId, final String phoneId,
            final String content, final String scores, final String phoneUserId, final Handler handler) {
        this.service = service;
        this.branchId = branchId;
        this.phoneId = phoneId;
        this.content = content;
        this.scores = scores;
        this.phoneUserId = phoneUserId;
        this.handler = handler;
    }

    @Override
    public void run() {
        NameValuePair par01 = new NameValuePair("branchid", branchId);
        NameValuePair par02 = new NameValuePair("phoneid", phoneId);
        NameValuePair par03 = new NameValuePair("content", content);
        NameValuePair par04 = new NameValuePair("scores", scores);
        NameValuePair par05 = new NameValuePair("phoneuserid", phoneUserId);

        final List items = new ArrayList();
        items.add(par01);
        items.add(par02);
        items.add(par03);
        items.add(par04);
        items.add(par05);

        // The URL is read when the thread runs, not when it is built, so baseUrl must be set
        // before start; UserDiscussService.addDiscuss does this.
        String pageUrl = service.baseUrl;
        final HttpHelper helper = new HttpHelper(pageUrl);
        // The callback, not this thread, builds and sends the result message.
        ProgressCallback responseHandler = new ResponseCallback(this, handler);
        helper.submitPost(items, responseHandler);
    }
}
