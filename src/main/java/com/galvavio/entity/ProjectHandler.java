/*
 * Handler that forwards every message, unchanged, to the ProjectCallback's onProjectsLoaded on the
 * thread whose Looper this handler is bound to.
 */
package com.galvavio.entity;

import android.os.Handler;
import android.os.Message;

final class ProjectHandler extends Handler {
private ProjectLoader manager;
private final ProjectCallback listener;

    ProjectHandler(ProjectLoader loader, ProjectCallback listener)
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
