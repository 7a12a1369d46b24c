// Stand-in for the map SDK's Tile (outside map renderer): one 256-pixel map tile and the tile maths of a view.
package com.sydedex.mapapi;

import android.graphics.Bitmap;

import java.util.ArrayList;

final class Tile {
    static final class TileCoordinate {
        final int X;
        final int Y;
        final int Zoom;

        TileCoordinate(int x, int y, int zoom) {
            X = x;
            Y = y;
            Zoom = zoom;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof TileCoordinate && ((TileCoordinate) o).X == X && ((TileCoordinate) o).Y == Y
                    && ((TileCoordinate) o).Zoom == Zoom;
        }

        @Override
        public int hashCode() {
            return (Zoom * 31 + X) * 31 + Y;
        }
    }

    final TileCoordinate coordinate;
    Bitmap bitmap;
    byte[] data;
    boolean satellite;

    Tile(TileCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    // the stand-in's tiles do not expire
    boolean isExpired() {
        return false;
    }

    boolean isSatellite() {
        return satellite;
    }

    static void copyBitmap(Tile from, Tile to) {
        to.bitmap = from.bitmap;
        to.data = from.data;
    }

    // the tiles that cover a view of the given size around the centre
    static TileCoordinate[] getCoordinates(GeoPoint center, int zoom, int width, int height) {
        double size = Projection.worldSize(zoom);
        double cx = Projection.lonToX(MapUtils.fromE6(center.getLongitudeE6()), size);
        double cy = Projection.latToY(MapUtils.fromE6(center.getLatitudeE6()), size);
        int max = (1 << zoom) - 1;
        int x0 = Math.max(0, (int) Math.floor((cx - width / 2.0) / Projection.TILE_SIZE));
        int x1 = Math.min(max, (int) Math.floor((cx + width / 2.0) / Projection.TILE_SIZE));
        int y0 = Math.max(0, (int) Math.floor((cy - height / 2.0) / Projection.TILE_SIZE));
        int y1 = Math.min(max, (int) Math.floor((cy + height / 2.0) / Projection.TILE_SIZE));
        ArrayList list = new ArrayList();
        for (int y = y0; y <= y1; y++)
            for (int x = x0; x <= x1; x++)
                list.add(new TileCoordinate(x, y, zoom));
        return (TileCoordinate[]) list.toArray(new TileCoordinate[list.size()]);
    }
}
