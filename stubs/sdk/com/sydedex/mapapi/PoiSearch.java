// Stand-in for the map SDK's PoiSearch (outside POI search server): a search's query and bounding box.
package com.sydedex.mapapi;

public class PoiSearch {
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }
    }

    public static class SearchBound {
        private final GeoPoint lowerLeft;
        private final GeoPoint upperRight;

        public SearchBound(GeoPoint lowerLeft, GeoPoint upperRight) {
            this.lowerLeft = lowerLeft;
            this.upperRight = upperRight;
        }

        public GeoPoint getLowerLeft() {
            return lowerLeft;
        }

        public GeoPoint getUpperRight() {
            return upperRight;
        }
    }
}
