// Stand-in for the map SDK's Projection (outside map renderer): the real Web-Mercator maths between
// points and the pixels of the MapView, for 256-pixel tiles, around the map's centre and zoom.
package com.sydedex.mapapi;

import android.graphics.Point;

public class Projection {
    static final int TILE_SIZE = 256;
    private static final double MAX_LATITUDE = 85.05112878;
    private final Mediator mediator;

    Projection(Mediator mediator) {
        this.mediator = mediator;
    }

    // width of the whole world in pixels at a zoom level
    static double worldSize(int zoom) {
        return (double) TILE_SIZE * (1L << zoom);
    }

    static double lonToX(double lon, double size) {
        return (lon + 180) / 360 * size;
    }

    static double latToY(double lat, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    static double xToLon(double x, double size) {
        return x / size * 360 - 180;
    }

    static double yToLat(double y, double size) {
        return 90 - 360 * Math.atan(Math.exp((y / size - 0.5) * 2 * Math.PI)) / Math.PI;
    }

    public Point toPixels(GeoPoint in, Point out) {
        GeoPoint center = mediator.state.getCenter();
        double size = worldSize(mediator.state.getZoom());
        MapView view = mediator.state.getMapView();
        double x = lonToX(MapUtils.fromE6(in.getLongitudeE6()), size) - lonToX(MapUtils.fromE6(center.getLongitudeE6()), size);
        double y = latToY(MapUtils.fromE6(in.getLatitudeE6()), size) - latToY(MapUtils.fromE6(center.getLatitudeE6()), size);
        if (out == null)
            out = new Point();
        out.set((int) Math.round(x) + view.getWidth() / 2, (int) Math.round(y) + view.getHeight() / 2);
        return out;
    }

    public GeoPoint fromPixels(int x, int y) {
        GeoPoint center = mediator.state.getCenter();
        double size = worldSize(mediator.state.getZoom());
        MapView view = mediator.state.getMapView();
        double px = lonToX(MapUtils.fromE6(center.getLongitudeE6()), size) + x - view.getWidth() / 2;
        double py = latToY(MapUtils.fromE6(center.getLatitudeE6()), size) + y - view.getHeight() / 2;
        return new GeoPoint(MapUtils.toE6(yToLat(py, size)), MapUtils.toE6(xToLon(px, size)));
    }

    // longitude span (micro-degrees) the view shows at a zoom level
    public int getWidth(int zoom) {
        return (int) ((long) mediator.state.getMapView().getWidth() * 360000000L / worldSize(zoom));
    }

    // latitude span (micro-degrees) the view shows at a zoom level, around the current centre
    public int getHeight(int zoom) {
        double size = worldSize(zoom);
        double cy = latToY(MapUtils.fromE6(mediator.state.getCenter().getLatitudeE6()), size);
        double half = mediator.state.getMapView().getHeight() / 2.0;
        return MapUtils.toE6(yToLat(cy - half, size) - yToLat(cy + half, size));
    }
}
