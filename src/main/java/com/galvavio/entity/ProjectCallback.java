/*
 * Callback interface that receives the Message produced when projects are loaded.
 */
package com.galvavio.entity;

import android.os.Message;

public interface ProjectCallback {
    public abstract void onProjectsLoaded(final Message msg);
}
