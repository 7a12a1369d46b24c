// Stand-in for the map SDK's ZoomAnimation (outside map renderer): zooms at once, with no animation, keeping the
// point under the given pixel in place, and tells the listener that the zoom started and ended.
package com.sydedex.mapapi;

import android.graphics.Point;
import android.view.animation.Animation;

final class ZoomAnimation {
    int targetZoom;
    private final MapView mapView;
    private final Animation.AnimationListener listener;

    ZoomAnimation(MapView mapView, Animation.AnimationListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    void start(boolean zoomIn, int x, int y) {
        listener.onAnimationStart(null);
        Projection projection = mapView.getProjection();
        GeoPoint fixed = projection.fromPixels(x, y);
        mapView.getMediator().state.setZoom(targetZoom);
        Point p = projection.toPixels(fixed, null);
        mapView.getController().setCenter(projection.fromPixels(mapView.getWidth() / 2 + p.x - x,
                mapView.getHeight() / 2 + p.y - y));
        listener.onAnimationEnd(null);
    }
}
