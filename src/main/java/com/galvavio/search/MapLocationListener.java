/*
 * Click handler that opens sydedexMapview in location mode, passing search_near's static
 * coordinates, a fixed title and an empty address, and expects a result under request code 101.
 */
package com.galvavio.search;

import android.content.Intent;
import android.view.View;

import com.galvavio.sydedex.sydedexMapview;

final class MapLocationListener implements View.OnClickListener {
    private search_near activity;

    MapLocationListener(search_near activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, sydedexMapview.class);
        intent.putExtra("title", "我的当前位置");
        intent.putExtra("address", "");
        intent.putExtra("lat", search_near.latitude);
        intent.putExtra("lon", search_near.longitude);
        intent.putExtra("islocation", true);
        activity.startActivityForResult(intent, 101);
    }
}
