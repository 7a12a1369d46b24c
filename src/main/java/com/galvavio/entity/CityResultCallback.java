/*
 * Turns the outcome of a city search request into a single Message for the handler. Errors carry
 * only a string resource id in arg1. A successful reply is parsed with CityListParser, marked with
 * arg2 = 200, and carries the list in obj and, when it is not empty, in the "List" bundle entry
 * with page info attached to the first city.
 */
package com.galvavio.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.galvavio.R;
import com.galvavio.utility.HttpServerException;
import com.galvavio.utility.ProgressCallback;
import com.galvavio.utility.XmlParser;

final class CityResultCallback extends ProgressCallback {

    private final Handler handler;
    private CitySearchThread owner;

    CityResultCallback(final CitySearchThread owner, final Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onError(Exception e) {
        Message message = new Message();
        // arg1 carries a string resource id describing the error
        Class class1 = e.getClass();
        // Exact class comparison, so a subclass of HttpServerException is reported as a network
        // error.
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
        // A body of two characters or fewer is reported as a server error instead of being parsed.
        if (str.length() <= 2) {
            message.arg1 = R.string.alert_ServerErr;
            handler.sendMessage(message);
        } else {
            ArrayList result = new ArrayList();
            CityListParser mapsParser = new CityListParser(result);
            XmlParser.parseXml(str, mapsParser);

            // 200 in arg2 marks success even when the list is empty; receivers then find no bundle
            // data.
            message.arg2 = 200;
            message.obj = result;
            if (result.size() > 0) {
                // Page info is stored only on the first entry, so readers must look there.
                PageInfo pi = PageInfo.parse(str);
                ((Citys) result.get(0)).pageInfo = pi;

                Bundle args = new Bundle();
                args.putParcelableArrayList("List", result);
                message.setData(args);
            }

            handler.sendMessage(message);
        }
    }
}
