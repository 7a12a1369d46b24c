package com.galvavio.gallery;

import android.os.Message;
import android.widget.Toast;

import com.galvavio.entity.Goods;
import com.galvavio.entity.GoodsCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns a loaded page of goods into list rows and shows them. arg2 carries the HTTP-like status
 * and obj the goods list.
 */
final class GoodsLoadHandler implements GoodsCallback {

    private gallery_qplist owner;

    GoodsLoadHandler(gallery_qplist owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Message message) {
        int i = message.arg2;
        if (i == 200) {
            ArrayList arraylist = (ArrayList) message.obj;
            // The page info is taken from the first goods of the first non-empty page. Until then
            // no rows are added.
            if (owner.pageInfo == null && arraylist.size() > 0)
                owner.pageInfo = ((Goods) arraylist.get(0)).pageInfo;
            if (owner.pageInfo != null) {
                // Shows the button while pageCount >= pageNumber; the check below hides it again once
                // pageCount <= pageNumber, so it stays only while pageCount > pageNumber. For example,
                // pageCount 3 and pageNumber 3 ends with the button hidden.
                if (owner.pageInfo.pageCount >= owner.pageNumber)
                    gallery_qplist.showFooterLoading(owner);
                int j = arraylist.size();
                for (int k = 0; k < j; k++) {
                    Goods goods = (Goods) arraylist.get(k);
                    HashMap hashmap = new HashMap();
                    String s;
                    // An empty address is replaced with a note that the deal is valid at many
                    // branches.
                    if (goods.address != null && goods.address.length() > 0)
                        s = goods.address;
                    else
                        s = "可在多家分店中使用";
                    hashmap.put("title", goods.goodsName);
                    hashmap.put("info", goods.company);
                    // Falls back to the thumbnail when there is no full image URL.
                    if (goods.advertisingImage != null && goods.advertisingImage.length() > 0)
                        hashmap.put("img", goods.advertisingImage);
                    else
                        hashmap.put("img", goods.mainImage);
                    hashmap.put("GoodsID", goods.goodsId);
                    hashmap.put("UserID", goods.userId);
                    hashmap.put("fendiancnt", goods.branchCount);
                    hashmap.put("address", s);
                    hashmap.put("EndTime", goods.endTime);
                    hashmap.put("goodscount", goods.goodsCount);
                    // items and goodsList grow in step, so row k in both is the same goods item.
                    owner.items.add(hashmap);
                    owner.goodsList.add(goods);
                }

                owner.showGoods((ArrayList) owner.goodsList);
                if (owner.pageInfo.pageCount <= owner.pageNumber)
                    gallery_qplist.hideFooterLoading(owner);
            }
        } else {
            Toast.makeText(owner, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
