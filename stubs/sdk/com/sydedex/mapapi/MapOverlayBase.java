// Stand-in for the map SDK's MapOverlayBase (outside map renderer): an overlay that belongs to a RouteOverlay.
package com.sydedex.mapapi;

abstract class MapOverlayBase extends Overlay {
    protected final RouteOverlay routeOverlay;

    MapOverlayBase(RouteOverlay routeOverlay) {
        this.routeOverlay = routeOverlay;
    }

    void addToMap(MapView mapView) {
        mapView.getOverlays().add(this);
        mapView.postInvalidate();
    }

    void removeFromMap(MapView mapView) {
        mapView.getOverlays().remove(this);
        mapView.postInvalidate();
    }
}
