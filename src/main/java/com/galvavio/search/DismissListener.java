/*
 * Dialog button listener whose click does nothing, so pressing the button only closes the dialog,
 * as AlertDialog buttons do by default.
 */
package com.galvavio.search;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    private search_near activity;

    DismissListener(search_near activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
