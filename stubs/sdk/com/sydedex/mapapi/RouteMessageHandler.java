// Stand-in for the map SDK's RouteMessageHandler (outside map renderer): receives the events of a route on the
// map.
package com.sydedex.mapapi;

public interface RouteMessageHandler {
    boolean onRouteEvent(MapView mapView, RouteOverlay overlay, int index, int event);

    void onDrag(MapView mapView, RouteOverlay overlay, int index, GeoPoint point);

    void onDragBegin(MapView mapView, RouteOverlay overlay, int index, GeoPoint point);

    void onDragEnd(MapView mapView, RouteOverlay overlay, int index, GeoPoint point);
}
