// Stand-in for the map SDK's TileTaskBase (outside map renderer): the base of a tile layer module.
package com.sydedex.mapapi;

import android.content.Context;

import java.net.Proxy;
import java.util.ArrayList;

abstract class TileTaskBase extends MapModule {
    TileTaskBase(Mediator mediator, Context context) {
        super(mediator, context);
    }

    protected abstract Object prepareTiles(ArrayList tileCoords);

    protected abstract Object fetchTiles(ArrayList tileCoords, Proxy proxy);

    protected abstract void onTilesLoaded(Object result);

    protected abstract int getPriority();

    protected abstract int getRetryCount();

    public void reset() {
    }
}
