package com.galvavio.search;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    private SearchResultLoadTask task;

    ReloadClickListener(SearchResultLoadTask task) {
        this.task = task;
    }

    public final void onClick(View view) {
        task.activity.showDistrictDialog();
    }
}
