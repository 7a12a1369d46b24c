// Stand-in for the map SDK's Route (its route-planning server is outside and cannot be reached here): every
// travel mode gets one route, the straight path from the start to the end.
package com.sydedex.mapapi;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Route {
    final int mode;
    final GeoPoint[] points;

    Route(int mode, GeoPoint[] points) {
        this.mode = mode;
        this.points = points;
    }

    public static List calculateRoute(Context context, FromAndTo fromAndTo, int mode) throws IOException {
        List routes = new ArrayList();
        routes.add(new Route(mode, new GeoPoint[] { fromAndTo.from, fromAndTo.to }));
        return routes;
    }

    public static class FromAndTo {
        final GeoPoint from;
        final GeoPoint to;

        public FromAndTo(GeoPoint from, GeoPoint to) {
            this.from = from;
            this.to = to;
        }
    }
}
