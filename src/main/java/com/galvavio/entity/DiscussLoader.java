/*
 * Starts a DiscussLoadThread whose replies reach the listener through an ItemResultHandler.
 * loadDiscussList always returns null; the list arrives later through the listener, not as the
 * return value.
 */
package com.galvavio.entity;

import android.os.Handler;

import java.util.List;

public final class DiscussLoader {

    private String discussTag = "loaderuserdiscusslist";

    public List loadDiscussList(final List items, final String pageUrl, List discussList, ListResultListener listener) {
        Handler handler = new ItemResultHandler(this, listener, discussList);
        DiscussLoadThread thread = new DiscussLoadThread(this, pageUrl, items, handler);
        thread.start();
        return null;
    }
}
