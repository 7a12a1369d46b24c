package com.galvavio.gallery;

import android.view.View;

/**
 * Moves to the next page and loads it with the stored pageInfo.
 */
final class NextPageClickListener implements View.OnClickListener {
    private gallery_qplist owner;

    NextPageClickListener(gallery_qplist owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        // pageIndex is raised before loading, so loadPage gets the page being asked for.
        owner.pageIndex++;
        owner.loadPage(owner.pageInfo);
    }
}
