/*
 * Click handler that opens sydedexMapview in location mode with searchNearList's static
 * coordinates, a fixed title and an empty address, under request code 101, the same code
 * MapLocationListener uses.
 */
package com.galvavio.search;

import android.content.Intent;
import android.view.View;

import com.galvavio.sydedex.sydedexMapview;

final class NearMapLocationListener implements View.OnClickListener {
    private searchNearList list;

    NearMapLocationListener(searchNearList list) {
        this.list = list;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(list, sydedexMapview.class);
        intent.putExtra("title", "我的当前位置");
        intent.putExtra("address", "");
        intent.putExtra("lat", searchNearList.latitude);
        intent.putExtra("lon", searchNearList.longitude);
        intent.putExtra("islocation", true);
        list.startActivityForResult(intent, 101);
    }
}
