// Stand-in for the map SDK's RouteOverlay (outside map renderer): shows a Route on the map as a line (the SDK's
// RouteLine). The stand-in has no draggable route points, so the handler gets no events.
package com.sydedex.mapapi;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class RouteOverlay {
    private final MapOverlayBase line;
    private RouteMessageHandler handler;

    public RouteOverlay(Activity activity, Route route) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(200, 40, 160, 60));
        paint.setStrokeWidth(6);
        line = new RouteLine(this, route.points, paint);
    }

    public void registerRouteMessage(RouteMessageHandler handler) {
        this.handler = handler;
    }

    public void addToMap(MapView mapView) {
        line.addToMap(mapView);
    }

    public void removeFromMap(MapView mapView) {
        line.removeFromMap(mapView);
    }

    static Point toScreenPoint(MapView mapView, GeoPoint point) {
        return mapView.getProjection().toPixels(point, null);
    }

    static boolean isInView(MapView mapView, Point point, int margin) {
        return point.x >= -margin && point.y >= -margin && point.x <= mapView.getWidth() + margin
                && point.y <= mapView.getHeight() + margin;
    }
}
