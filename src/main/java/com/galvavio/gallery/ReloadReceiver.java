/*
 * On a broadcast, rebuilds gallery_qplist's GoodsAdapter over its current goodsList with the
 * subweb value and thumbnail size, then binds it to the list view.
 */
package com.galvavio.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvavio.adapter.GoodsAdapter;
import com.galvavio.common.imageSize;

final class ReloadReceiver extends BroadcastReceiver {
    private gallery_qplist owner;

    ReloadReceiver(gallery_qplist owner) {
        this.owner = owner;
    }

    public final void onReceive(Context context, Intent intent) {
        boolean flag = intent.getBooleanExtra("isPic", true);
        // Reuses the goods already loaded and fetches nothing new.
        owner.adapter = new GoodsAdapter(owner, owner.goodsList,
                owner.app.getSubWeb(), true, imageSize.getThumbSizeParam(), true);
        owner.listView.setAdapter(owner.adapter);
        owner.adapter.notifyDataSetChanged();
    }
}
