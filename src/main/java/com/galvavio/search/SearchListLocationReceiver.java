/*
 * Location broadcast receiver for searchNearList: stores the lat and long extras in its static
 * coordinates and as strings in lat and lon, and shows the address extra or the no-location
 * string.
 */
package com.galvavio.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvavio.R;

final class SearchListLocationReceiver extends BroadcastReceiver {
    private searchNearList list;

    SearchListLocationReceiver(searchNearList list) {
        this(list, (byte) 0);
    }

    private SearchListLocationReceiver(searchNearList list, byte b) {
        this.list = list;
    }

    public final void onReceive(Context context, Intent intent) {
        String address = intent.getStringExtra("data");
        // A non-zero latitude written here ends LocationWaitTask's polling loop; a missing extra
        // gives 0.0, and lat becomes "0.0", so the wait goes on.
        searchNearList.latitude = intent.getDoubleExtra("lat", 0.0);
        searchNearList.longitude = intent
                .getDoubleExtra("long", 0.0);
        list.lat = String.valueOf(searchNearList.latitude);
        list.lon = String.valueOf(searchNearList.longitude);
        if (address != null) {
            list.locationText.setText(address);
        } else {
            list.locationText.setText(list.getResources()
                    .getString(R.string.qponSearchNoLocation));
        }
    }
}
