/*
 * Background thread that posts a message as three form pairs, phone id, content and phone user id,
 * to the URL held by the owning MessageService, and leaves the reply to a TextResultCallback,
 * which is given the handler.
 */
package com.galvavio.entity;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.galvavio.utility.HttpHelper;
import com.galvavio.utility.ProgressCallback;

final class PhoneMessageThread extends Thread {

    private final String phoneId;
    private final String content;
    private final Handler handler;
    private final String phoneUserId;

    private MessageService service;

    PhoneMessageThread(final MessageService service, final String phoneId, final String content,
            final String phoneUserId, final Handler handler) {
        this.service = service;
        this.phoneId = phoneId;
        this.content = content;
        this.phoneUserId = phoneUserId;
        this.handler = handler;
    }

    @Override
    public void run() {
       
        NameValuePair par02 = new NameValuePair("phoneid", phoneId);
        NameValuePair par03 = new NameValuePair("content", content);
        NameValuePair par05 = new NameValuePair("phoneuserid", phoneUserId);

        final List items = new ArrayList();
        items.add(par02);
        items.add(par03);
        items.add(par05);

        // Read at run time, so messageUrl must be set before the thread starts; addMessage sets it
        // first.
        String pageUrl = service.messageUrl;
        final HttpHelper helper = new HttpHelper(pageUrl);
        ProgressCallback responseHandler = new TextResultCallback(this, handler);
        helper.submitPost(items, responseHandler);
    }
}
