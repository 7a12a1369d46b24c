/*
 * Background thread that fills qponSearch.nodeList with business districts. It reads them from the
 * local BussDistrictDao first and, if that gives null or an empty list, fetches them from the
 * server for the current site and city. It then posts state 2 to the handler so the UI thread can
 * use the list.
 */
package com.galvavio.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvavio.database.BussDistrictDao;
import com.galvavio.entity.BussDistrict;
import com.galvavio.entity.Global;

import java.util.ArrayList;

final class DistrictLoaderThread extends Thread {
    private Handler handler;
    private qponSearch search;

    public DistrictLoaderThread(qponSearch search,
            Handler handler) {
        this.search = search;
        this.handler = handler;
    }

    public final void run() {
        Global global = (Global) search
                .getApplicationContext();
        new ArrayList<>();
        search.nodeList = new BussDistrictDao(
                search).getAllBussDistricts();
        // The remote fetch runs only when the local list is null or empty, so any non-empty local
        // list is kept as it is.
        if (search.nodeList == null
                || search.nodeList.size() == 0) {
            search.nodeList = BussDistrict
                    .fetchBussDistricts(
                            global.getSubWeb(),
                            global.getCityId(), "2", 3);
        }
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("state", 2);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
