// Stand-in for the app's reverse geocoder (the outside address server it asked cannot be had here): answers
// with a plain description of the point (latitude and longitude).
package com.galvavio.geocode;

import java.util.Locale;

public final class GeoCoder {
    private GeoCoder() {
    }

    public static String getAddress(double lat, double lon) {
        return String.format(Locale.US, "%s%.6f %s%.6f", lat < 0 ? "南纬" : "北纬", Math.abs(lat),
                lon < 0 ? "西经" : "东经", Math.abs(lon));
    }
}
