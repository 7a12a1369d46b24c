// Stand-in for the map SDK's MapModule (outside map renderer): a part of the map engine; each module
// registers with the engine, which pauses, resumes and releases it with the map screen.
package com.sydedex.mapapi;

import android.content.Context;

public class MapModule {
    protected Mediator mediator;
    protected Context context;

    public MapModule(Mediator mediator, Context context) {
        this.mediator = mediator;
        this.context = context;
        mediator.engine.renderer.moduleRegistry.add(this);
    }

    public void refresh() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
    }
}
