/*
 * Receives a location broadcast, stores its lat and long extras in search_near_branchuser's static
 * coordinates, and shows the address extra, or the no-location string when it is absent, in the
 * activity's location text.
 */
package com.galvavio.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvavio.R;

final class BranchUserLocationReceiver extends BroadcastReceiver {
    private search_near_branchuser activity;

    BranchUserLocationReceiver(search_near_branchuser activity) {
        this(activity, (byte) 0);
    }

    private BranchUserLocationReceiver(
            search_near_branchuser activity, byte b) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        String address = intent.getStringExtra("data");
        // The coordinates are static, so every instance of the activity class sees them; a missing
        // extra writes 0.0.
        search_near_branchuser.latitude = intent.getDoubleExtra("lat", 0.0);
        search_near_branchuser.longitude = intent.getDoubleExtra(
                "long", 0.0);
        if (address != null) {
            activity.locationText.setText(address);
        } else {
            activity.locationText.setText(activity.getResources()
                    .getString(R.string.qponSearchNoLocation));
        }
    }
}
