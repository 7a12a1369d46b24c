/*
 * Dialog button handler that only dismisses the dialog it was clicked in and leaves the owner
 * activity running.
 */
package com.galvavio.gallery;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    private GalleryDialogs owner;

    DismissClickListener(GalleryDialogs owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
