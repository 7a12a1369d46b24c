package com.galvavio.entity;

import android.os.Handler;

public final class RecentlyViewedService {

    public String startRequest(String phoneId, String goodsId, String host, ResultCallback callback) {
        Handler handler = new RecentlyViewedHandler(this, callback);
        RecentlyViewedThread request = new RecentlyViewedThread(this, host, phoneId, goodsId,
                handler);
        request.start();
        return null;
    }

}
