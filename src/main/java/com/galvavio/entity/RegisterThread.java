/*
 * Background thread that sends a registration: the user's username, password, name, mobile and
 * phone user id become five form pairs posted to the registrar's url, and a RegisterCallback
 * reports the reply through the handler.
 */
package com.galvavio.entity;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.galvavio.utility.HttpHelper;
import com.galvavio.utility.ProgressCallback;

final class RegisterThread extends Thread {

    private UserRegistrar registrar;
    private final TbPhoneUser user;
    private final Handler handler;

    RegisterThread(final UserRegistrar registrar, final TbPhoneUser user, final Handler handler) {
        this.registrar = registrar;
        this.user = user;
        this.handler = handler;
    }

    @Override
    public void run() {
        NameValuePair par01 = new NameValuePair("username", user.username);
        NameValuePair par02 = new NameValuePair("password", user.password);
        NameValuePair par03 = new NameValuePair("name", user.name);
        NameValuePair par04 = new NameValuePair("mobile", user.mobile);
        NameValuePair par05 = new NameValuePair("phoneuserid", user.phoneUserId);

        final List items = new ArrayList();
        items.add(par01);
        items.add(par02);
        items.add(par03);
        items.add(par04);
        items.add(par05);

        // Read when the thread runs, not when it is built, so the registrar's url must be set
        // before start.
        String pageUrl = this.registrar.url;
        final HttpHelper helper = new HttpHelper(pageUrl);
        ProgressCallback responseHandler = new RegisterCallback(this,handler);
        helper.submitPost(items, responseHandler);
    }
}
