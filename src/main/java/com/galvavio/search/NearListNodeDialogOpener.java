/*
 * Click listener that asks the handler's list object to show its node dialog.
 */
package com.galvavio.search;

import android.view.View;

final class NearListNodeDialogOpener implements View.OnClickListener {
    private LocationMessageHandler holder;

    NearListNodeDialogOpener(LocationMessageHandler handler) {
        holder = handler;
    }

    public final void onClick(View v) {
        holder.list.showNodeDialog();
    }
}
