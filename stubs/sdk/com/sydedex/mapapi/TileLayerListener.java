// Stand-in for the map SDK's TileLayerListener (outside map renderer): told when the map state changes.
package com.sydedex.mapapi;

interface TileLayerListener {
    void updateTiles(boolean fromMemoryOnly);
}
