// Stand-in for the map SDK's MapAnimator (outside map renderer): moves the map to the point at once, with no
// animation, then sends the message or runs the runnable.
package com.sydedex.mapapi;

import android.os.Message;

final class MapAnimator {
    private final MapController controller;

    MapAnimator(MapController controller) {
        this.controller = controller;
    }

    void start(GeoPoint point, Message message, Runnable runnable) {
        controller.setCenter(point);
        if (message != null)
            message.sendToTarget();
        if (runnable != null)
            runnable.run();
    }

    void stop() {
    }
}
