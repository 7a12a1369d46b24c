// Stand-in for the map SDK's GlobalStore (outside map renderer): whether a map screen runs and the size of its
// MapView.
package com.sydedex.mapapi;

public final class GlobalStore {
    private static boolean sIsRuning;
    private static int sViewWidth;
    private static int sViewHeight;

    private GlobalStore() {
    }

    public static void setsIsRuning(boolean running) {
        sIsRuning = running;
    }

    public static int getsViewWidth() {
        return sViewWidth;
    }

    public static int getsViewHeight() {
        return sViewHeight;
    }

    static void setViewSize(int width, int height) {
        sViewWidth = width;
        sViewHeight = height;
    }
}
