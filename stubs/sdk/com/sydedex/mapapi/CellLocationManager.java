// Stand-in for the map SDK's cell-location manager (it asks an outside positioning server, which cannot be
// reached here): the cell provider stays disabled and gives no fix.
package com.sydedex.mapapi;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

final class CellLocationManager {
    CellLocationManager(Context context, String key, String md5Sign) {
    }

    boolean isEnabled() {
        return false;
    }

    Location getLastKnownLocation() {
        return null;
    }

    void requestUpdates(PendingIntent intent) {
    }

    void requestUpdates(LocationListener listener, Looper looper) {
    }

    void removeUpdates(PendingIntent intent) {
    }

    void removeUpdates(LocationListener listener) {
    }
}
