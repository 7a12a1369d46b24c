// Stand-in for the map SDK's MapUtils (outside map renderer): unit conversions and time; the SDK's key and
// signature licensing is not enforced here, so key and signature are empty.
package com.sydedex.mapapi;

import android.content.Context;

public final class MapUtils {
    private MapUtils() {
    }

    public static String getKey(Context context) {
        return "";
    }

    public static String getSignature(Context context) {
        return "";
    }

    public static int toE6(double degrees) {
        return (int) Math.round(degrees * 1e6);
    }

    public static double fromE6(int e6) {
        return e6 / 1e6;
    }

    // seconds
    public static long currentTime() {
        return System.currentTimeMillis() / 1000;
    }
}
