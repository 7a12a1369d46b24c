package com.galvavio.gallery;

import com.galvavio.utility.HttpHelper;

import java.util.List;

/**
 * Posts parameters to checkUrl off the calling thread; the result goes to VersionCheckCallback.
 */
final class VersionCheckRunnable implements Runnable {
    private List parameters;
    private String checkUrl;
    final Activity_Gallery owner;

    public VersionCheckRunnable(Activity_Gallery owner, List parameters,
            String checkUrl) {
        this.owner = owner;
        this.parameters = parameters;
        this.checkUrl = checkUrl;
    }

    public final void run() {
        (new HttpHelper(checkUrl)).submitPost(parameters, new VersionCheckCallback(this));
    }
}
