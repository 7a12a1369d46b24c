// Stand-in for the map SDK's ClsIndexItem (outside map renderer): where one tile's data lies in the tile cache.
package com.sydedex.mapapi;

final class ClsIndexItem {
    String strKey;
    long lIndex;
    int iBeginByteLocation;
    int iByteLength;
}
