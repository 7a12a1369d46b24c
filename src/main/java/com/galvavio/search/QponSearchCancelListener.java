/*
 * Dialog button listener with an empty click handler; the search activity it stores is never read.
 */
package com.galvavio.search;

import android.content.DialogInterface;

// 取消按钮事件
final class QponSearchCancelListener implements DialogInterface.OnClickListener {
    QponSearchCancelListener(qponSearch searchActivity) {
        this.searchActivity = searchActivity;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
    }

    private qponSearch searchActivity;
}
