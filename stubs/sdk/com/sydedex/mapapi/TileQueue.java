// Stand-in for the map SDK's TileQueue (outside map renderer): the tile coordinates being fetched.
package com.sydedex.mapapi;

import java.util.ArrayList;

final class TileQueue {
    private final ArrayList coordinates = new ArrayList();

    void addCoordinates(ArrayList tileCoords) {
        coordinates.addAll(tileCoords);
    }

    void removeTiles(ArrayList tiles) {
        for (int i = 0; i < tiles.size(); i++)
            coordinates.remove(((Tile) tiles.get(i)).coordinate);
    }

    boolean contains(Tile.TileCoordinate coordinate) {
        return coordinates.contains(coordinate);
    }

    void clear() {
        coordinates.clear();
    }
}
