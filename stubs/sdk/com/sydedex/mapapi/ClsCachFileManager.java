// Stand-in for the map SDK's ClsCachFileManager (outside map renderer): the tile cache, kept in memory here
// instead of a cache file; iTotalByteCount is the length of the cached data.
package com.sydedex.mapapi;

import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;

final class ClsCachFileManager {
    static int iTotalByteCount;
    private static final ByteArrayOutputStream store = new ByteArrayOutputStream();
    private static final HashMap index = new HashMap();

    Tile getTileFromCach(Tile.TileCoordinate coordinate) {
        ClsIndexItem item = (ClsIndexItem) index.get(getUniqueStringKey(coordinate.X, coordinate.Y, coordinate.Zoom));
        if (item == null)
            return null;
        Tile tile = new Tile(coordinate);
        tile.data = Arrays.copyOfRange(store.toByteArray(), item.iBeginByteLocation, item.iBeginByteLocation + item.iByteLength);
        tile.bitmap = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        return tile;
    }

    // appends the data; -1 when there is none
    int addCachData(byte[] data) {
        if (data == null)
            return -1;
        store.write(data, 0, data.length);
        iTotalByteCount += data.length;
        return data.length;
    }

    String getUniqueStringKey(int x, int y, int zoom) {
        return zoom + "_" + x + "_" + y;
    }

    long getUniqueLongKey(int x, int y, int zoom) {
        return ((long) zoom << 48) | ((long) x << 24) | y;
    }

    void addIndex(ClsIndexItem item) {
        index.put(item.strKey, item);
    }
}
