/*
 * Turns the reply to a discussion post into a Message for the handler. Errors carry a string
 * resource id in arg1. A reply longer than two characters goes through ServerApi.parseResult, and
 * the resulting string is sent with arg2 = 200 in obj and, when not empty, under the "List" bundle
 * key.
 */
package com.galvavio.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.R;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;

final class ResponseCallback extends ProgressCallback {

    private final Handler handler;
    private DiscussRequestThread owner;

    ResponseCallback(final DiscussRequestThread owner, final Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onError(Exception e) {
        Message message = new Message();
        // arg1 carries a string resource id describing the error
        Class class1 = e.getClass();
        // Exact class comparison; subclasses of HttpServerException are reported as network
        // errors.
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
        if (str.length() <= 2) {
            message.arg1 = R.string.alert_ServerErr;
            handler.sendMessage(message);
        } else {
            String result = ServerApi.parseResult(str);
            message.arg2 = 200;
            message.obj = result;
            // An empty parsed result still counts as success but carries no bundle data.
            if (result.length() > 0) {
                Bundle args = new Bundle();
                args.putString("List", result);
                message.setData(args);
            }
            handler.sendMessage(message);
        }
    }
}
