package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

/**
 * Passes every message straight to the listener on the thread this Handler's Looper runs on.
 */
final class ForwardingHandler2 extends Handler {
private ProjectLoader manager;
private final ProjectCallback listener;

    ForwardingHandler2(ProjectLoader loader, ProjectCallback listener)
    {
        this.manager = loader;
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message message)
    {
        listener.onProjectsLoaded(message);
    }
}
