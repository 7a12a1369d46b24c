// Stand-in for the map SDK's TileBuffer (outside map renderer): the tiles on screen.
package com.sydedex.mapapi;

import java.util.ArrayList;

final class TileBuffer extends ArrayList<Tile> {
}
