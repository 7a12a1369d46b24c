package com.galvavio.gallery;

import com.galvavio.utility.HttpHelper;

import java.util.List;

/**
 * Posts items to rootPath off the calling thread; the result goes to VersionCheckCallback.
 */
final class ShowGoodsListRunnable implements Runnable {
    private List items;
    private String rootPath;
    final Activity_Gallery owner;

    public ShowGoodsListRunnable(Activity_Gallery owner, List items,
            String rootPath) {
        this.owner = owner;
        this.items = items;
        this.rootPath = rootPath;
    }

    public final void run() {
        (new HttpHelper(rootPath)).submitPost(items, new VersionCheckCallback(this));
    }
}
