/*
 * Turns a goods search reply into a Message for the handler and keeps the on-device cache current.
 * A successful reply is parsed by Goods.parseSearchResults; when it yields items, page info is
 * saved for saveType, the goods themselves are saved only in mode 1, and the list goes into obj
 * and the "List" bundle entry. sendResult can hold back the success message, while both error
 * paths always send.
 */
package com.galvavio.entity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.galvavio.R;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;

final class GoodsSearchCallback extends ProgressCallback {

    private final Handler handler;
    private final Context context;
    private final int mode;
    private final boolean sendResult;
    private final int saveType;

    private GoodsLoader loader;

    GoodsSearchCallback(final GoodsLoader loader, final Handler handler, final int saveType, final Context context,
            final int mode, final boolean sendResult) {
        this.loader = loader;
        this.handler = handler;
        this.saveType = saveType;
        this.context = context;
        this.mode = mode;
        this.sendResult = sendResult;
    }

    @Override
    public void onError(Exception e) {
        Message message = new Message();
        // arg1 carries a string resource id describing the error
        Class class1 = e.getClass();
        // Exact class comparison; subclasses of HttpServerException count as network errors.
        if (class1.equals(HttpServerException.class)) {
            message.arg1 = R.string.alert_ServerErr;
        } else {
            message.arg1 = R.string.alert_NetWorkErr;
        }
        handler.sendMessage(message);
    }

    @Override
    public void onComplete(String str) {
        Message message = new Message();
        // A body of two characters or fewer is a server error and is sent even when sendResult is
        // false.
        if (str.length() <= 2) {
            message.arg1 = R.string.alert_ServerErr;
            handler.sendMessage(message);
        } else {
            Goods goods = new Goods();
            ArrayList<Goods> result = goods.parseSearchResults(str);
            message.arg2 = 200;
            message.obj = result;
            if (result.size() > 0) {
                PageInfo pi = PageInfo.parse(str);
                result.get(0).pageInfo = pi;
                // The cache is written only for non-empty results, so an empty reply leaves the
                // previous cache in place.
                GoodsLoader.savePageInfo(saveType, pi, context);
                // Mode 1 is also the only mode in which GoodsLoaderThread reads cached goods back.
                if (mode == 1) {
                    GoodsLoader.saveGoods(saveType, result, context);
                }

                Bundle args = new Bundle();
                args.putParcelableArrayList("List", result);
                message.setData(args);
            }

            // When false, the cache above is still refreshed but no message is sent.
            if (sendResult) {
                handler.sendMessage(message);
            }
        }
    }
}
