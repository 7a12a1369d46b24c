package com.galvavio.entity;

import android.os.Handler;

public final class ServiceClient {

    public String startRequest(String key, String geoPoint, String host, ResultCallback callback) {
        Handler locatoinHandler = new RecentlyViewedHandler(this, callback);
        RecentlyViewedThread request = new RecentlyViewedThread(this, host, key, geoPoint,
                locatoinHandler);
        request.start();
        return null;
    }

}
