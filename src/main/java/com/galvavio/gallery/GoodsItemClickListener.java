/*
 * Maps a tapped list position to the goods at the same index in the list given by gallery_qplist,
 * converts that goods to RecordInfo and starts the chosen detail screen with it.
 */
package com.galvavio.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galvavio.common.CommonUtil;
import com.galvavio.model.RecordInfo;
import com.galvavio.entity.Goods;
import com.galvavio.main.shopInfoTab;
import com.galvavio.qpdetail.qponList;

import java.util.ArrayList;

/**
 * Opens the detail for a tapped goods item. qponList is used for a grouped deal (more than one goods), otherwise
 * shopInfoTab.
 */
final class GoodsItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Indexed by the list position passed to onItemClick, so its order must match the rows shown.
     */
    private final ArrayList goodsList;
    private gallery_qplist owner;

    GoodsItemClickListener(gallery_qplist owner, ArrayList goodsList) {
        this.owner = owner;
        this.goodsList = goodsList;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        Intent intent;
        if (i < goodsList.size() && ((Goods) goodsList.get(i)).goodsCount > 1)
            intent = new Intent(owner, qponList.class);
        else
            intent = new Intent(owner, shopInfoTab.class);

        RecordInfo recordinfo;
        Bundle bundle;
        // Positions at or past the end of goodsList start nothing, and the intent built above is
        // then discarded.
        if (i < goodsList.size()) {
            Goods temp = (Goods) goodsList.get(i);
            recordinfo = CommonUtil.toGoodsInfo(temp);
            bundle = new Bundle();
            // The RecordInfo travels under CommonUtil.goodsKey, and noMore is always sent as
            // false.
            bundle.putSerializable(CommonUtil.goodsKey, recordinfo);
            intent.putExtras(bundle);
            intent.putExtra("noMore", false);
            owner.startActivity(intent);
        }
    }
}
