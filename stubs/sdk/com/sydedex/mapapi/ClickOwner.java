// Stand-in for the map SDK's ClickOwner (outside map renderer): a clickable point of a route, shown on the map.
package com.sydedex.mapapi;

abstract class ClickOwner {
    protected final RouteOverlay routeOverlay;
    protected final int index;
    protected final GeoPoint point;

    ClickOwner(RouteOverlay routeOverlay, int index, GeoPoint point) {
        this.routeOverlay = routeOverlay;
        this.index = index;
        this.point = point;
    }

    public abstract void addToMap(MapView mapView);

    public abstract void removeFromMap(MapView mapView);
}
