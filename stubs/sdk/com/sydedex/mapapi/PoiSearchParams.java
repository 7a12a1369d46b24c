// Stand-in for the map SDK's PoiSearchParams (outside POI search server): what a POI search asks for.
package com.sydedex.mapapi;

final class PoiSearchParams {
    final PoiSearch.Query query;
    final PoiSearch.SearchBound bound;

    PoiSearchParams(PoiSearch.Query query, PoiSearch.SearchBound bound) {
        this.query = query;
        this.bound = bound;
    }
}
