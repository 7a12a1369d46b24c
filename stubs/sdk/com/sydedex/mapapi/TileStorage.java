// Stand-in for the map SDK's TileStorage (outside map renderer): the tile coordinates waiting for the downloader.
package com.sydedex.mapapi;

import java.util.ArrayList;

final class TileStorage {
    private static final ArrayList waiting = new ArrayList();

    private TileStorage() {
    }

    static void add(ArrayList tileCoords) {
        waiting.addAll(tileCoords);
    }
}
