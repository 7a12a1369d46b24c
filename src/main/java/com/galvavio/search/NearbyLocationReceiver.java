/*
 * Location broadcast receiver for search_near: copies the lat and long extras into its static
 * coordinates, which MapLocationListener later passes to the map, and shows the address extra or
 * the no-location string.
 */
package com.galvavio.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvavio.R;

final class NearbyLocationReceiver extends BroadcastReceiver {
    private search_near activity;

    NearbyLocationReceiver(search_near activity) {
        this(activity, (byte) 0);
    }

    private NearbyLocationReceiver(search_near activity, byte b) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        String address = intent.getStringExtra("data");
        // An absent extra becomes 0.0.
        search_near.latitude = intent.getDoubleExtra("lat", 0.0);
        search_near.longitude = intent.getDoubleExtra("long", 0.0);
        if (address != null) {
            activity.locationText.setText(address);
        } else {
            activity.locationText.setText(activity.getResources()
                    .getString(R.string.qponSearchNoLocation));
        }
    }
}
