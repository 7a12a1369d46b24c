// Stand-in for the map SDK's GlobalStore (outside map renderer): the size of a map screen's MapView. Whether a
// map screen runs is told to it but not kept, since nothing here reads it.
package com.sydedex.mapapi;

public final class GlobalStore {
    private static int sViewWidth;
    private static int sViewHeight;

    private GlobalStore() {
    }

    public static void setsIsRuning(boolean running) {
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
