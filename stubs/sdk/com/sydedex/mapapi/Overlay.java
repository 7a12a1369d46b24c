// Stand-in for the map SDK's Overlay (outside map renderer): a layer the MapView draws over the map and offers
// taps to.
package com.sydedex.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
