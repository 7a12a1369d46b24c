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
        // pageNumber is raised before loading, so loadGoods gets the page being asked for.
        owner.pageNumber++;
        owner.loadGoods(owner.sortType);
    }
}
