/*
 * Click listener that asks the activity held by the given DistrictNamesLoadTask to show its
 * district dialog.
 */
package com.galvavio.search;

import android.view.View;

final class DistrictDialogOpener implements View.OnClickListener {
    private DistrictNamesLoadTask task;

    DistrictDialogOpener(DistrictNamesLoadTask task) {
        this.task = task;
    }

    public final void onClick(View view) {
        task.activity.showDistrictDialog();
    }
}
