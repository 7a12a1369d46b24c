/*
 * On a broadcast, builds a new goods adapter from searchNearList's current goodsList and site with
 * the default image size, installs it on the list and notifies it to redraw.
 */
package com.galvavio.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.imageSize;

final class NearListAdapterReceiver extends BroadcastReceiver {
    private searchNearList list;

    NearListAdapterReceiver(searchNearList list) {
        this(list, (byte) 0);
    }

    private NearListAdapterReceiver(searchNearList list, byte b) {
        this.list = list;
    }

    public final void onReceive(Context context, Intent intent) {
        boolean isPic = intent.getBooleanExtra("isPic", true);
        // A fresh adapter is created on every broadcast, so the previous one is replaced rather
        // than updated.
        list.goodsAdapter = new GoodsAdapter(list, list.goodsList, list.app.getSubWeb(), false,
                imageSize.getDefaultSizeParam());
        list.setListAdapter(list.goodsAdapter);
        list.goodsAdapter.notifyDataSetChanged();
    }
}
