// Stand-in for the map SDK's TileFetcher (its tile server is outside and cannot be reached here): every
// requested tile comes back without an image.
package com.sydedex.mapapi;

import java.net.Proxy;
import java.util.ArrayList;

final class TileFetcher {
    private final ArrayList tileCoords;
    private final boolean satellite;

    TileFetcher(ArrayList tileCoords, Proxy proxy, String serverUrl, String apiKey, String clientInfo, boolean satellite) {
        this.tileCoords = tileCoords;
        this.satellite = satellite;
    }

    Object execute() {
        ArrayList tiles = new ArrayList();
        for (int i = 0; i < tileCoords.size(); i++) {
            Tile tile = new Tile((Tile.TileCoordinate) tileCoords.get(i));
            tile.satellite = satellite;
            tiles.add(tile);
        }
        return tiles;
    }
}
