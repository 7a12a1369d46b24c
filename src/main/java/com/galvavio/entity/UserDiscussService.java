/*
 * Submits a discussion entry: addDiscuss builds the endpoint URL from host into baseUrl, which
 * DiscussRequestThread reads, and starts that thread with a DiscussHandler that delivers the
 * outcome to listener.
 */
package com.galvavio.entity;

import android.os.Handler;

public final class UserDiscussService {

   String baseUrl = "";


    public String addDiscuss(String host, String branchId, String phoneId, String strContent, String scores,
            String usrId, DiscussAddCallback listener) {
        baseUrl = "http://" + host + "/phoneserver/add_UsersDiscuss";
        // The handler binds to the calling thread's looper, so addDiscuss must be called on a
        // thread that has one.
        Handler handler = new DiscussHandler(this, listener);

        DiscussRequestThread requestThread = new DiscussRequestThread(this, branchId, phoneId, strContent, scores,
                usrId, handler);
        requestThread.start();
        // Always null; the outcome comes through the listener.
        return null;
    }

}
