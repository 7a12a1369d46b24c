// Stand-in for the map SDK's TileResult (outside map renderer): the answer of a request to the map servers,
// which cannot be reached here.
package com.sydedex.mapapi;

class TileResult {
}
