/*
 * Background thread that serves a goods list from the on-device cache when it can, then refreshes
 * it from the server. Cached page info and goods are read per saveType. In mode 1 with a nonzero
 * cached result count, any cached goods are sent at once and a new request follows. In every other
 * case the items are posted straight to url with a GoodsCacheHandler.
 */
package com.galvavio.entity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import com.galvavio.utility.HttpHelper;

final class GoodsLoaderThread extends Thread {

    private final String url;
    private final List items;
    private final Handler handler;
    private final Context context;
    private final int mode;
    private final int saveType;

    private GoodsLoader loader;

    GoodsLoaderThread(final GoodsLoader loader, final int saveType, final Context context, final int mode,
            final Handler handler, final List items, final String url) {
        this.loader = loader;
        this.saveType = saveType;
        this.context = context;
        this.mode = mode;
        this.handler = handler;
        this.items = items;
        this.url = url;
    }

    @Override
    public void run() {
        PageInfo pi = GoodsLoader.loadPageInfo(saveType, context);
        // Only mode 1 reads the cache; any other mode, or a cached count of zero, goes to the
        // network.
        if (pi.resultsCount != 0 && mode == 1) {
            ArrayList<Goods> list = GoodsLoader.loadGoods(saveType, context);
            if (list.size() > 0) {
                Message message = new Message();
                // Same message shape as a network reply: arg2 = 200, list in obj and in the "List"
                // bundle entry, page info on the first item.
                list.get(0).pageInfo = pi;
                message.arg2 = 200;
                message.obj = list;

                Bundle args = new Bundle();
                args.putParcelableArrayList("List", list);
                message.setData(args);
                handler.sendMessage(message);

                // The last argument is false here, after the cached list was already sent, and
                // true in the branch below, where nothing has been sent yet.
                GoodsLoader.requestGoods(loader, items, url, saveType, mode, context, handler, false);
            } else {
                GoodsLoader.requestGoods(loader, items, url, saveType, mode, context, handler, true);
            }
        } else {
            final HttpHelper helper = new HttpHelper(url);
            GoodsCacheHandler innerHandler = new GoodsCacheHandler(this, handler, saveType, context, mode);
            helper.submitPost(items, innerHandler);
        }
    }
}
